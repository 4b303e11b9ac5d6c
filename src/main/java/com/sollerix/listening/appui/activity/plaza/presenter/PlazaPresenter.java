package com.sollerix.listening.appui.activity.plaza.presenter;

/**
 * Post list actions. PlazaPresenterImp implements them and reports to PlazaView.
 */
public interface PlazaPresenter {
    /**
     * 拉取帖子列表
     * @param postId
     */
    void getPlazaList(int postId);

    /**
     * 点赞
     * @param id
     * @param position
     */
    void giveALike(int id, int position);
}
