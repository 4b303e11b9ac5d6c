/*
 * Presenter for the edit screen's voice lines: upload, list and delete go through one
 * EditMessageModel and come back to a NewEditMessageView. Upload and delete first call checkNet
 * and return without a request when it reports false; the list load makes no such check. Indexes
 * from the caller are not sent to the server but carried through the callbacks, so the view can
 * match each answer to the row that asked.
 */
package com.sollerix.listening.appui.activity.mine.presenter;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.mine.model.EditMessageModel;
import com.sollerix.listening.appui.activity.mine.view.NewEditMessageView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;

public class NewEditMessagePresenterImp<T extends NewEditMessageView> extends BasePresenter {
    private EditMessageModel model = new EditMessageModel();

    public void addSoundRay(int recordCycle, String label, int duration, String filePath, int needUpIndex) {
        if (!checkNet()) {
            return;
        }
        model.addBlogSound(recordCycle, label, duration, filePath, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                ((NewEditMessageView) iView.get()).addSoundRayResponse(response.body(), needUpIndex);
            }

            @Override
            public void onError(Response<String> response) {
                ((NewEditMessageView) iView.get()).addSoundRayFailed(needUpIndex);
            }
        });
    }


    public void getBlogSoundList(String user_id) {
        model.getBlogSoundList(user_id, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                ((NewEditMessageView) iView.get()).getAllSound(response.body());
            }

            // A failed list load reaches no view method, leaving the view's current list as it
            // was.
            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    public void delSoundRay(int id, int type, int index) {
        if (!checkNet()) {
            return;
        }
        // Both outcomes go to delSoundResponse: isOk tells them apart, and type and index are
        // echoed back unchanged.
        model.delSoundRay(id, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                ((NewEditMessageView) iView.get()).delSoundResponse(true, response.body(), type, index);
            }

            @Override
            public void onError(Response<String> response) {
                ((NewEditMessageView) iView.get()).delSoundResponse(false, response.body(), type, index);
            }
        });
    }


}
