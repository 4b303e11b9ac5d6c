/*
 * Declares the data operations behind the plaza feed: liking posts and comments, posting a comment
 * as text, image or sound, paging comments and replies, following, and deleting a dynamic. Every
 * method returns nothing and reports its result through the OnBaseLoadListener it is given.
 */
package com.sollerix.listening.appui.activity.plaza.model;

import com.sollerix.listening.base.IBaseModel;

public interface PlazaModel {
    void giveALike(int id, IBaseModel.OnBaseLoadListener listener);

    void giveALikeComment(int id, IBaseModel.OnBaseLoadListener listener);

    void pushCommentText(int id, int commentId, int replyId, String content, IBaseModel.OnBaseLoadListener listener);

    void pushCommentImg(int id, int commentId, int replyId, String filePath, IBaseModel.OnBaseLoadListener listener);

    void pushCommentSound(int id, int commentId, int replyId, String s, IBaseModel.OnBaseLoadListener listener);

    void loadReplyComment(int id, int replyId, int page, IBaseModel.OnBaseLoadListener listener);

    void getCommentList(int id, int page, IBaseModel.OnBaseLoadListener listener);

    void giveFollow(int id, String s, IBaseModel.OnBaseLoadListener listener);

    void delDynamic(int id, IBaseModel.OnBaseLoadListener listener);
}
