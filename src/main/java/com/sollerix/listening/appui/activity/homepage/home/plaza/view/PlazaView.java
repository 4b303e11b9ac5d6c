package com.sollerix.listening.appui.activity.homepage.home.plaza.view;

import com.sollerix.listening.base.IBaseView;

/**
 * Callbacks of the plaza list (PlazaPresenterImp); position identifies the post affected.
 */
public interface PlazaView extends IBaseView {

    void getPlazaResponse(String result, int postId);

    /**
     * isPraised is the like state that was requested.
     */
    void likeResponse(String result, int position, int id, int isPraised);

    void followResponse(String result, int position, String action);

    void delResponse(String result, int position);
}
