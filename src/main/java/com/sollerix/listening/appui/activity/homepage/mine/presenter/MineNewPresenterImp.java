/*
 * Fetches the data for the profile page through three models and one direct POST, and hands each
 * raw reply string to the MineNewView held in the inherited iView. Successful replies go to
 * userInfoResponse, getMyCommendList, getAllSound or joinGroupSuccess. Every failure goes to
 * responseError. Each callback reaches the view through iView.get() and a cast, so a view should
 * be attached before any reply arrives. The surrounding try blocks print and swallow the exception
 * when that lookup fails.
 */
package com.sollerix.listening.appui.activity.homepage.mine.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.homepage.mine.model.EditMessageModel;
import com.sollerix.listening.appui.activity.homepage.mine.model.MineNewModel;
import com.sollerix.listening.appui.activity.homepage.mine.view.MineNewView;
import com.sollerix.listening.appui.model.UserInfoModel;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineNewPresenterImp <T extends MineNewView> extends BasePresenter {

    /**
     * Each presenter owns its own model instances. The EditMessageModel in model serves only
     * getBlogSoundList.
     */
    private UserInfoModel userInfoModel = new UserInfoModel();
    private MineNewModel mineNewModel = new MineNewModel();
    private EditMessageModel model = new EditMessageModel();


    /**
     * In the code shown, the context is passed only to userInfoModel.getUserInfo.
     */
    private Context context;

    public MineNewPresenterImp(Context context) {
        this.context = context;
    }

    public void getUserInfo() {
        userInfoModel.getUserInfo(context, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                // If iView is null, the NullPointerException lands in this catch and the reply is
                // dropped after printing the trace.
                try {
                    ((MineNewView) iView.get()).userInfoResponse(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    ((MineNewView) iView.get()).responseError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getMyCommendList() {
        mineNewModel.getMyCommendList(new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                try {
                    ((MineNewView) iView.get()).getMyCommendList(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                try {
                    ((MineNewView) iView.get()).responseError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取所有有关声音夹url
    public void getBlogSoundList(String userId) {
        model.getBlogSoundList(userId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                // Only NullPointerException is caught here. A view that fails the MineNewView cast
                // throws out of this callback, unlike in the callbacks that catch Exception.
                try {
                    ((MineNewView) iView.get()).getAllSound(response.body());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // On error the view is told through responseError.
            @Override
            public void onError(Response<String> response) {
                try {
                    ((MineNewView) iView.get()).responseError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //提交创建的群聊信息
    public void submitGroupInfo(String groupName,String groupId) {
        // Both values go in as strings, so groupId is sent as whatever text it holds, under the
        // key group_id.
        Map<String,String> map = new HashMap<>();
        map.put("name", groupName);
        map.put("group_id", groupId);
        // The map is serialised twice, once for this body and again for the log line below.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("个人主页----------群聊----------参数：" + JsonUtil.toJsonString(map));

        // This request uses a literal URL instead of a Url constant, and it sets no cache mode or
        // tag.
        OkGo.<String>post("https://api.example/api/v1/user/addUserGroup")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人主页----------群聊---------提交创建的群聊信息------------------------------------------onSuccess---:" + response.body());
                        // As in getBlogSoundList, only a NullPointerException is swallowed when
                        // the reply is delivered.
                        try {
                            ((MineNewView) iView.get()).joinGroupSuccess(response.body());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failure is logged and the view is told through responseError.
                    @Override
                    public void onError(Response<String> response) {
                        // StringCallback's own error handling runs first. The failure is then
                        // logged with the response message and reported to the view.
                        super.onError(response);
                        LogUtil.e("个人主页----------群聊---------提交创建的群聊信息-------------------------------------------onError---:"+ response.message());
                        try {
                            ((MineNewView) iView.get()).responseError();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
