package com.sollerix.listening.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.ilistener.IRequestListener;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Posts to the server and hands back the raw reply: onRequestSuccess(url, body) with the exact url
 * that was passed in (screens switch on it), onRequestError() on a failed request. The body is
 * the params map as JSON ("{}" without a map), with the "devices" header and the stored token.
 * Requests are tagged with the context, so a closing screen cancels its own requests.
 */
public class RequestUtils {

    public static void requestBy(Context context, String url, IRequestListener listener) {
        post(context, url, null, false, true, listener);
    }

    public static void requestBy(Context context, String url, Map<String, ?> params, IRequestListener listener) {
        post(context, url, params, false, true, listener);
    }

    /**
     * Like requestBy, but the reply is kept; when the request fails, the last reply for the same
     * url and body is handed back instead.
     */
    public static void requestByCache(Context context, String url, IRequestListener listener) {
        post(context, url, null, true, true, listener);
    }

    public static void requestByCache(Context context, String url, Map<String, ?> params, IRequestListener listener) {
        post(context, url, params, true, true, listener);
    }

    /**
     * Fire and forget: a reply is handed back, a failure is only logged.
     */
    public static void requestByNoResult(Context context, String url, Map<String, ?> params, IRequestListener listener) {
        post(context, url, params, false, false, listener);
    }

    private static void post(Context context, String url, Map<String, ?> params, boolean cache,
                             boolean reportError, IRequestListener listener) {
        String json = params == null ? "{}" : JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        PostRequest<String> request = OkGo.<String>post(url).tag(context).headers("devices", "ANDROID");
        String token = SPUtils.getInstance().getString("token");
        if (!TextUtils.isEmpty(token)) {
            request.headers("token", token);
        }
        if (cache) {
            request.cacheKey(url + json).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        }
        LogUtil.e("请求-------" + url + "-------参数：" + json);
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("请求-------" + url + "-------返回：" + response.body());
                if (listener != null) {
                    listener.onRequestSuccess(url, response.body());
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                LogUtil.e("请求-------" + url + "-------读取缓存：" + response.body());
                if (listener != null) {
                    listener.onRequestSuccess(url, response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("请求-------" + url + "-------失败：" + (response.getException() == null ? "" : response.getException().getMessage()));
                if (reportError && listener != null) {
                    listener.onRequestError();
                }
            }
        });
    }
}
