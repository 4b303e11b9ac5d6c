/*
 * Callbacks through which MineNewPresenterImp passes raw reply strings to the profile page.
 * responseError covers all of its failed requests.
 */
package com.sollerix.listening.appui.activity.homepage.mine.view;

import com.sollerix.listening.base.IBaseView;

public interface MineNewView extends IBaseView{
    void userInfoResponse(String data);

    void responseError();

    //获取推荐列表
    void getMyCommendList(String data);

    //群聊
    void joinGroupSuccess(String data);

    //获取所有有关声音夹信息
    void getAllSound(String data);


}
