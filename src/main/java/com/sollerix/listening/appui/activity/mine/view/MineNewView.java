/*
 * Callbacks through which MineNewPresenterImp hands the screen raw response bodies or one shared
 * failure signal.
 */
package com.sollerix.listening.appui.activity.mine.view;

import com.sollerix.listening.base.IBaseView;

public interface MineNewView extends IBaseView {
    void responseError();

    void userInfoResponse(String body);
    void   getMyCommendList(String body);
    
    void getAllSound(String body);
}
