/*
 * Presenter for the mine screen that starts three asynchronous loads, the user profile, the
 * recommendation list and a user's voice-line list, each through its own model. Each successful
 * load sends its raw response body to a matching MineNewView method. Every failure goes to the
 * same responseError, so the view cannot tell which load failed. Results go to the view returned
 * by iView.get() at the moment the callback runs.
 */
package com.sollerix.listening.appui.activity.mine.presenter;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.mine.model.EditMessageModel;
import com.sollerix.listening.appui.activity.mine.model.MineNewModel;
import com.sollerix.listening.appui.activity.mine.view.MineNewView;
import com.sollerix.listening.appui.model.UserInfoModel;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;

public class MineNewPresenterImp<T extends MineNewView> extends BasePresenter {
    private UserInfoModel userInfoModel = new UserInfoModel();
    private MineNewModel mineNewModel = new MineNewModel();
    private EditMessageModel model = new EditMessageModel();
    /**
     * Held only to pass to UserInfoModel.getUserInfo.
     */
    private Context context;

    public MineNewPresenterImp(Context context) {
        this.context = context;
    }

    public void getUserInfo() {
        userInfoModel.getUserInfo(context, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                ((MineNewView) iView.get()).userInfoResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                ((MineNewView) iView.get()).responseError();
            }
        });
    }


    public void getMyCommendList() {
        mineNewModel.getMyCommendList(new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                ((MineNewView) iView.get()).getMyCommendList(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                ((MineNewView) iView.get()).responseError();
            }
        });

    }

    /**
     * Shares EditMessageModel's per-user cache, so a failed request can still deliver the last
     * stored list through getAllSound.
     */
    public void getBlogSoundList(String user_id) {
        model.getBlogSoundList(user_id, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                ((MineNewView) iView.get()).getAllSound(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                ((MineNewView) iView.get()).responseError();
            }
        });
    }

}
