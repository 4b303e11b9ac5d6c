package com.sollerix.listening.ilistener;

/**
 * 共用一个展开点击事件
 */
public interface IUnfoldClickListener {
    void onUnfold(int position, int commentId, int replyId);

    /**
     * commentId and replyId identify the target of the reply, nickname is its author; position
     * locates the row.
     */
    void reply(int commentId, int replyId, String nickname, int position);
}
