/*
 * Callbacks for a post's comment screen: loading and paging comments, liking, posting text, image
 * or sound comments, and loading replies. Successes carry the response string, and loading and
 * posting have separate failure callbacks.
 */
package com.sollerix.listening.appui.activity.plaza.view;

import com.sollerix.listening.base.IBaseView;

public interface PlazaCommentView extends IBaseView {

    void getCommentResponse(String result, int type);

    void getCommentResponseFailed();

    void loadMoreComFailed();

    void likeResponse(String result, int type, int position, boolean isDown, int jianshu);

    void pushCommentTextResponse(String result);

    void pushCommentTextFailed();

    void pushImgResponse(String result);

    void pushImgFailed();

    void pushSoundResponse(String result);

    void pushSoundFailed();

    void loadReplyResponse(String s, int mCurrent);
}
