/*
 * Stand-in for the Ximalaya open SDK: BaseRequest, the HTTP side of the SDK's API requests
 * (okhttp3). The address is the one the caller names; when the system property "listening.server"
 * is set (e.g. http://127.0.0.1:PORT), its scheme, host and port replace the caller's.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class BaseRequest {

    /**
     * Turns the body of a successful answer into the result handed to IDataCallBack.onSuccess.
     */
    public interface IRequestCallBack<T> {
        T success(String body) throws Exception;
    }

    protected static final OkHttpClient CLIENT = new OkHttpClient();
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected static HttpUrl.Builder urlBuilder(String url) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        String server = System.getProperty("listening.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.get(server);
            builder.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        return builder;
    }
}
