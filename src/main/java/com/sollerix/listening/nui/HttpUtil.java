/*
 * Uploads a local audio file as a raw POST body through one shared OkHttp client and returns the
 * response text, or null on any failure. The call blocks.
 */
package com.sollerix.listening.nui;

import com.sollerix.listening.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import com.sollerix.listening.base.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 语音识别的 HTTP 请求（同步，需在子线程调用）。
 */
public class HttpUtil {

    /**
     * One client is shared so connections are reused. Every request passes the serverRedirect
     * interceptor; the long read and write timeouts allow for large uploads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(BaseApplication.serverRedirect())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 把文件原样作为请求体 POST 出去，返回响应正文；文件不存在、请求失败或返回非 2xx 时返回 null。
     */
    public static String sendPostFile(String url, Map<String, String> headers, String filePath) {
        File file = new File(filePath);
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            LogUtil.e("音频转文字----------文件不存在: " + filePath);
            return null;
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // header() replaces an earlier value of the same name, and headers must not be null.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // try-with-resources closes the response on every path.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            // The body is read before the status check so that error text can be logged.
            String body = response.body() != null ? response.body().string() : null;
            if (!response.isSuccessful()) {
                LogUtil.e("音频转文字----------请求失败: " + response.code() + " " + body);
                return null;
            }
            return body;
        } catch (IOException e) {
            LogUtil.e("音频转文字----------请求失败: " + e.getMessage());
            return null;
        }
    }
}
