package com.sollerix.listening.appui.activity.homepage.home.plaza.view;

import com.sollerix.listening.base.IBaseView;

/**
 * Callbacks of the comment sheets and comment tabs (CommentPresenterImp, PlazaCommentPresenterImp);
 * replies arrive as raw JSON for the view to parse.
 */
public interface PlazaCommentView extends IBaseView {

    void getCommentResponse(String result, int lastId);

    void getCommentResponseFailed();

    void loadMoreComFailed();

    /**
     * isPraised is the like state that was requested, so the view can add or remove one like.
     */
    void likeResponse(String result, int position, int commentId, boolean isReply, int replyPosition, int isPraised);

    void loadReplyResponse(String result, int position);

    void pushCommentTextResponse(String result);

    void pushCommentTextFailed();

    void pushImgResponse(String result);

    void pushImgFailed();

    void pushSoundResponse(String result);

    void pushSoundFailed();
}
