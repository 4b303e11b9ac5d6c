/*
 * Declares the two plaza calls a presenter offers: loading posts and liking.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.presenter;

public interface PlazaPresenter {
    //动态列表
    void getPlazaList(int post_id);
    //点赞
    void giveALike(int userId,int id,int position,int replyType);
}
