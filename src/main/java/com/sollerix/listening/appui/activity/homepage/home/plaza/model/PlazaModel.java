/*
 * Declares the asynchronous server calls behind the plaza screens: liking, following, posting
 * text, sound or image comments, loading comment and reply lists, and deleting a post. None of the
 * methods returns a result. Each one reports the raw response to its
 * IBaseModel.OnBaseLoadListener. The methods ending in New address their target by a type and body
 * id, while the older ones address it by post id.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.model;

import com.sollerix.listening.base.IBaseModel;

public interface PlazaModel {
    /**
     * In the implementation shown, add equal to 1 adds the like and any other value removes it.
     */
    void giveALike(int type, int id, int add, IBaseModel.OnBaseLoadListener listener);
    void giveALikeComment(int type, int id, int add, IBaseModel.OnBaseLoadListener listener);

    void giveFollow(int focusUserId, String type, IBaseModel.OnBaseLoadListener onBaseLoadListener);

    void pushCommentText(int post_id, int comment_id, int reply_id, String text, IBaseModel.OnBaseLoadListener listener);
    void pushCommentTextNew(int type, int body_id, int body_comment_id, int reply_id, String text, IBaseModel.OnBaseLoadListener listener);

    void pushCommentSound(int type, int body_id, int body_comment_id, int reply_id, String file_path, IBaseModel.OnBaseLoadListener listener);

    void pushCommentImg(int post_id, int comment_id, int reply_id, String file_path, IBaseModel.OnBaseLoadListener listener);

    void getCommentList(int post_id, int comment_id, IBaseModel.OnBaseLoadListener listener);
    void getCommentListNew(int type, int body_id, int last_id, IBaseModel.OnBaseLoadListener listener);

    void loadReplyComment(int post_id, int comment_id, int reply_id, IBaseModel.OnBaseLoadListener listener);
    void loadReplyCommentNew(int type, int body_id, int comment_id, int reply_id, IBaseModel.OnBaseLoadListener listener);

    void delDynamic(int postId, IBaseModel.OnBaseLoadListener listener);
}
