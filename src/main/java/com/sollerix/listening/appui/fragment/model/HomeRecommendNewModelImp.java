/*
 * Implements the home recommend model with OkGo POST requests and hands the raw string responses
 * to the listener without parsing them. getBannerData sends a fixed JSON body, while getDataList
 * posts to whatever URL the presenter passes, with no body. Both send success to onComplete and
 * failure to onError, so parsing and view updates stay in the presenter.
 */
package com.sollerix.listening.appui.fragment.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeRecommendNewModelImp implements HomeRecommendNewModel {

    public void getClassifylist(OnBaseLoadListener listener) {

    }

    public void getRecommendList1(OnBaseLoadListener listener) {

    }

    public void getRecommendList2(OnBaseLoadListener listener) {

    }

    public void getPicList(OnBaseLoadListener listener) {
    }

    @Override
    public void getBannerData(final OnBaseLoadListener listener) {
        // The single "site" entry is serialized, so the request body becomes {"site":"recommend"}.
        Map<String,String> map = new HashMap<>();
        map.put("site","recommend");
        // Wrapping the JSON in a RequestBody with the application/json media type sends it as the
        // raw POST body rather than as form fields.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"),JsonUtil.toJsonString(map));
        LogUtil.e("登录----"+JsonUtil.toJsonString(map));
        // OkGo runs the request asynchronously, so this method returns before any callback fires.
        OkGo.<String>post("https://api.service.example/api/v1/bannerAndRecommend/getBannerList")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listener.onComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The default StringCallback error handling runs first, then the same
                        // failed response goes on to the listener.
                        super.onError(response);
                        listener.onError(response);
                    }
                });
    }
    @Override
    public void getDataList(String dataUrl, final OnBaseLoadListener listener) {
        // No parameters or body are attached, so anything the server needs must already be in
        // dataUrl.
        OkGo.<String>post(dataUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError(response);
            }
        });
    }

}
