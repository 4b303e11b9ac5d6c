package com.sollerix.listening.ilistener;

/**
 * 共用一个展开点击事件
 */
public interface IUnfoldClickListener {
    void onUnfold(int position, int size, int replySize);

    /**
     * parentId and ToId identify the target of the reply; position locates the row.
     */
    void reply(int parentId, int ToId, String stemContent, int position);
}
