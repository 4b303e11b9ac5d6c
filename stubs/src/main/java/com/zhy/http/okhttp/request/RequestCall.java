/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp): a built request; execute sends
 * it on OkGo's client and reports to the callback on the main thread (onBefore first).
 * Cancelled calls report nothing.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final Exception buildError;
    /**
     * Every callback gets id 0; the okhttputils builders have an id setter whose value is passed
     * instead.
     */
    private final int id = 0;

    public RequestCall(Request request, Exception buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        if (request == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, buildError, id);
                }
            });
            return;
        }
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // onBefore runs later on the main thread; okhttputils calls it inside execute.
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        // A cancelled call reports nothing; okhttputils reports it through
                        // onError.
                        if (call.isCanceled()) {
                            return;
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, null, e, id);
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                final IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(call, response, e, id);
                                    }
                                });
                                return;
                            }
                            final T result = callback.parseNetworkResponse(response, id);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(result, id);
                                }
                            });
                        } catch (final Exception e) {
                            if (call.isCanceled()) {
                                return;
                            }
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(call, response, e, id);
                                }
                            });
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }
}
