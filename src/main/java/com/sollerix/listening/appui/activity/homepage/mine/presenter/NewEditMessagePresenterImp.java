/*
 * Sends sound-clip add, list and delete requests through an EditMessageModel and reports the
 * results to a view. The view is held directly in mView, given at construction, and not through
 * the inherited iView. The add and delete requests first pass the inherited checkNet test. When
 * that test fails they return at once, and the view gets no callback. The which and type arguments
 * are not sent with the requests; they are passed back so the view can match each reply to the
 * item it started from.
 */
package com.sollerix.listening.appui.activity.homepage.mine.presenter;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.homepage.mine.model.EditMessageModel;
import com.sollerix.listening.appui.activity.homepage.mine.view.NewEditMessageView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;

public class NewEditMessagePresenterImp <T extends NewEditMessageView> extends BasePresenter {
    private NewEditMessageView mView;
    private EditMessageModel model = new EditMessageModel();

    public NewEditMessagePresenterImp(NewEditMessageView mView) {
        this.mView = mView;
    }

    /**
     * For example, addSoundRay(type, label, duration, path, 2) ends in either
     * addSoundRayResponse(body, 2) or addSoundRayFailed(2).
     */
    public void addSoundRay(int type, String label, int duration, String path, int which) {
        if (!checkNet()) return;
        model.addBlogSound(type, label, duration, path, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                mView.addSoundRayResponse(response.body(), which);
            }

            @Override
            public void onError(Response<String> response) {
                mView.addSoundRayFailed(which);
            }
        });
    }

    /**
     * Unlike the add and delete requests, this one is not gated by checkNet. A successful reply
     * goes to getAllSound.
     */
    public void getBlogSoundList(String userBlogId) {
        model.getBlogSoundList(userBlogId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                mView.getAllSound(response.body());
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    public void delSoundRay(int mBlogSoundId, int which, int type) {
        if (!checkNet()) return;
        model.delSoundRay(mBlogSoundId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                mView.delSoundResponse(true, response.body(), which, type);
            }

            @Override
            public void onError(Response<String> response) {
                // Failure reuses the same callback with isSuccess false and still passes the
                // failed response's body.
                mView.delSoundResponse(false, response.body(), which, type);
            }
        });
    }

}
