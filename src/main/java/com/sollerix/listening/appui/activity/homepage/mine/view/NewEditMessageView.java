package com.sollerix.listening.appui.activity.homepage.mine.view;

import com.sollerix.listening.base.IBaseView;

//修改个人信息
public interface NewEditMessageView extends IBaseView {
    //获取所有有关声音夹信息
    void getAllSound(String data);

    //增加声音夹
    void addSoundRayResponse(String data,int which);

    //增加声音夹异常
    void addSoundRayFailed(int which);

    //删除声音夹
    void delSoundResponse(boolean isSuccess,String data,int which,int type);
}
