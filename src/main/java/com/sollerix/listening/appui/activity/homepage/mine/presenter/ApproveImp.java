/*
 * Posts an empty JSON object, tagged with the devices=ANDROID header, to the uploader-approval
 * endpoint and passes the outcome to the view held in the inherited iView. The reply body goes to
 * approveResponse; any failed request goes to approveFailed.
 */
package com.sollerix.listening.appui.activity.homepage.mine.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.homepage.mine.view.ApproveView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.constants.Url;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the approve screen: ApproveV() sends the uploader application and hands the reply
 * to the view.
 */
public class ApproveImp <T extends ApproveView> extends BasePresenter{
    private Context context ;
    public ApproveImp(Context context) {
        this.context = context;
    }

    public void ApproveV() {
        // The body is the literal "{}", so the request carries no parameters of its own.
        OkGo.<String>post(Url.approve_uploader).headers("devices", "ANDROID")
                .upRequestBody(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The null check covers a presenter with no view attached. The cast
                        // assumes that the attached view implements ApproveView.
                        if (iView != null) ((ApproveView) iView.get()).approveResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (iView != null) ((ApproveView) iView.get()).approveFailed();
                    }
                });
    }
}
