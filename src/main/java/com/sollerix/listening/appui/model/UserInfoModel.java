/*
 * Fetches the current user's profile with an OkGo POST that carries a "devices: ANDROID" header,
 * and hands the raw response to the caller's listener. The response is cached under the stored
 * token with REQUEST_FAILED_READ_CACHE, so a failed request can still deliver the cached copy.
 * That copy arrives through onCacheSuccess, which sends it through onSuccess so both paths get the
 * same check. The listener gets onComplete only when the context, cast to BaseActivity, accepts
 * the parsed ResultVo.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

/**
 * Des：用户的个人信息
 */
public class UserInfoModel {
    public void getUserInfo(final Context context, final IBaseModel.OnBaseLoadListener listener) {
        LogUtil.e("个人主页------------------------------------------------------------onSuccess---获取用户信息:https://api.example/api/v1/user/getUserInfo");
        OkGo.<String>post("https://api.example/api/v1/user/getUserInfo")
                .headers("devices", "ANDROID")
                .cacheKey(SPUtils.getInstance().getString("token"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人主页------------------------------------------------------------onSuccess---获取用户信息:" + response.body());
                        if (listener != null) {
                            ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                            // The cast requires context to be a BaseActivity; any other Context
                            // throws ClassCastException here.
                            BaseActivity baseActivity = (BaseActivity) context;
                            // When isSuccess returns false, the listener receives neither
                            // onComplete nor onError.
                            if (baseActivity.isSuccess(baseActivity, resultVo))
                                listener.onComplete(response);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Routing the cached response through onSuccess applies the same listener
                        // and ResultVo checks as a live response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人主页------------------------------------------------------------onError---获取用户信息:" + response.message());
                        // With a null listener, an error is only logged.
                        if (listener != null) {
                            listener.onError(response);
                        }
                    }
                });
    }
}
