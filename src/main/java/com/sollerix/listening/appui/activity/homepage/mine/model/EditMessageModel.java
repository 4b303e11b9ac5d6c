/*
 * Sends requests that upload, list and delete blog sounds, each posted through OkGo with a devices
 * header of ANDROID. Every method builds its own body and hands the raw Response to the caller's
 * listener, onComplete on success and onError on failure, leaving parsing to the caller. Only the
 * list call uses a cache, keyed by user id, and a cached response reaches the listener through
 * onComplete just like a live one. The class keeps no state, so the calls may be made in any
 * order.
 */
package com.sollerix.listening.appui.activity.homepage.mine.model;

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
     * Uploads the file at path as a multipart form with the parts file, type, label and duration;
     * numbers go as decimal text, e.g. type 2 and duration 15 become "2" and "15". No cache is
     * used, so any failure goes straight to listener.onError.
     */
    public void addBlogSound(int type, String label, int duration, String path, final IBaseModel.OnBaseLoadListener listener) {
        LogUtil.e("个人中心------添加声线----------------------------------PlazaModelImp----点赞--JSON:");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        // The file is not opened here; OkHttp reads it when the body is written, so a missing or
        // unreadable path only shows up once the request runs.
        File file = new File(path);//文件地址
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
        builder.addFormDataPart("file", file.getName(), imageBody);//file: 后台接收文件流的参数名
        MultipartBody multipartBody = builder
                .addFormDataPart("type", type + "")//type: 后台接收参数名
                .addFormDataPart("label", label)
                .addFormDataPart("duration", duration + "")
                .build();
        OkGo.<String>post("https://api.listening.example/api/v1/blog/addBlogSound")
                .headers("devices", "ANDROID")
                .upRequestBody(multipartBody)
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
     * Posts {"user_id": id} as JSON; the cache entry is the URL followed by the id, so each user's
     * list is stored separately and read only when the network request fails.
     */
    public void getBlogSoundList(String id, final IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", id);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/blog/getBlogSoundList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/blog/getBlogSoundList" + id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listener.onComplete(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("个人中心----------获取所有声线------------------------------------------------onCacheSuccess---:" + response.body());
                        // The listener gets cached bodies through onComplete too, so it cannot
                        // tell them apart from live ones.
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
     * 删除声线
     */
    public void delSoundRay(int id, final IBaseModel.OnBaseLoadListener listener) {
        // Posts {"id": id} as JSON with no cache, so a delete result never comes from stored data.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("个人中心------删除声线----------------------------------------------------" + JsonUtil.toJsonString(map) + "-----\n" + "https://api.listening.example/api/v1/blog/deleteBlogSound");
        OkGo.<String>post("https://api.listening.example/api/v1/blog/deleteBlogSound")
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
