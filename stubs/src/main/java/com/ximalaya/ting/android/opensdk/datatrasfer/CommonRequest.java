/*
 * Stand-in for the Ximalaya open SDK: CommonRequest, sends the SDK's API requests as HTTP GETs
 * with the parameters in the query and hands the converted answer to the callback on the main
 * thread.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CommonRequest extends BaseRequest {
    private static CommonRequest sInstance;

    public static synchronized CommonRequest getInstanse() {
        if (sInstance == null) {
            sInstance = new CommonRequest();
        }
        return sInstance;
    }

    public <T> void baseGetRequest(String url, Map<String, String> params,
                                   final IDataCallBack<T> callback, final IRequestCallBack<T> converter) {
        // Only the caller's parameters go into the query and nothing is signed, unlike the SDK's
        // CommonRequest, which, after init with the app secret, adds its own common parameters and
        // a signature to each request.
        HttpUrl.Builder builder = urlBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    final String message = body;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(code, message);
                        }
                    });
                    return;
                }
                try {
                    final T result = converter.success(body);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(code, e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
