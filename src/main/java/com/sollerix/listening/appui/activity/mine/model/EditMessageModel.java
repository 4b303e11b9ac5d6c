/*
 * Wraps three voice-line endpoints of the blog API in OkGo POST requests. One uploads a recording
 * as multipart form data, one fetches a user's list as JSON with a per-user cache fallback, and
 * one deletes an entry by id. Every request carries the devices: ANDROID header and runs
 * asynchronously: each method returns at once and later reports through the supplied
 * OnBaseLoadListener, onComplete for a delivered response and onError for a failed one. The class
 * holds no state, so calls may be made in any order and repeated.
 */
package com.sollerix.listening.appui.activity.mine.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditMessageModel {

    /**
     * Builds a form with four parts: file (the recording, under its own file name), type
     * (recordCycle as decimal text), label, and duration (as decimal text). For example,
     * recordCycle 2 and duration 15 go out as "2" and "15". A null filePath throws
     * NullPointerException from the File constructor before any request is made.
     */
    public void addBlogSound(int recordCycle, String label, int duration, String filePath, IBaseModel.OnBaseLoadListener listener) {
        LogUtil.e("个人中心------添加声线----------------------------------PlazaModelImp----点赞--JSON:");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        // The file is attached with a fixed octet-stream part type whatever the audio format is.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
        builder.addFormDataPart("file", file.getName(), imageBody);
        RequestBody body = builder
                .addFormDataPart("type", "" + recordCycle)
                .addFormDataPart("label", label)
                .addFormDataPart("duration", "" + duration)
                .build();
        // The response string reaches the listener untouched, so parsing it is the caller's job.
        OkGo.<String>post("https://api.app.example/api/v1/blog/addBlogSound")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人中心------添加声线----------------------------------------------------onSuccess---:" + response.body());
                        listener.onComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人中心------添加声线-------------------------------------------------onError---:" + response.message());
                        listener.onError(response);
                    }
                });
    }

    /**
     * Sends user_id as a JSON body. REQUEST_FAILED_READ_CACHE tries the network first and falls
     * back to a stored copy only when the request fails.
     */
    public void getBlogSoundList(String user_id, IBaseModel.OnBaseLoadListener listener) {

        LogUtil.e("个人中心----------获取所有声线----------------------------------------------------:" + "https://api.app.example/api/v1/user/getUserInfo");
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/blog/getBlogSoundList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/blog/getBlogSoundList" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人中心----------获取所有声线------------------------------------------------onSuccess---:" + response.body());
                        listener.onComplete(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("个人中心----------获取所有声线------------------------------------------------onCacheSuccess---:" + response.body());
                        listener.onComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人中心----------获取所有声线-------------------------------------------------onError---:" + response.message());
                        listener.onError(response);
                    }
                });
    }

    /**
     * The id is wrapped in a one-entry map under the key "id" and serialized by JsonUtil into the
     * JSON body. No cache mode is set, so a failed request goes straight to onError.
     */
    public void delSoundRay(int id, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        MediaType jsonType = MediaType.parse("application/json");
        String json = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(jsonType, json);
        LogUtil.e("个人中心------删除声线----------------------------------------------------" + json + "-----\n" + "https://api.app.example/api/v1/blog/deleteBlogSound");
        OkGo.<String>post("https://api.app.example/api/v1/blog/deleteBlogSound")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人中心------删除声线----------------------------------------------------onSuccess---:" + response.body());
                        listener.onComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人中心------删除声线----------------------------------------------------onError---:" + response.message());
                        listener.onError(response);
                    }
                });
    }

}
