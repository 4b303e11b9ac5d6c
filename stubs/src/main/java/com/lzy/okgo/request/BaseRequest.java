/*
 * Replacement for the OkGo library (com.lzy.okgo): what GET and POST requests share: the
 * address, headers (the common ones first), tag, cache key and mode, and the asynchronous
 * execute over okhttp3 with callbacks on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    protected final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** Sets the method and body on the builder. */
    protected abstract void applyMethod(okhttp3.Request.Builder builder);

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> e : OkGo.getInstance().getCommonHeaders().copy().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.copy().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        applyMethod(builder);
        return builder.build();
    }

    /** Sends the request; the callback hears the outcome on the main thread. Cancelled calls report nothing. */
    @SuppressWarnings("unchecked")
    public void execute(AbsCallback<?> callback) {
        // Only onSuccess, onCacheSuccess or onError ever reaches the callback here, unlike OkGo,
        // whose callbacks also get onStart before the request and onFinish after the outcome.
        final AbsCallback<Object> cb = (AbsCallback<Object>) callback;
        final okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            deliverError(cb, e, null);
            return;
        }
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final String key = cacheKey != null ? cacheKey : url;
        final CacheMode mode = cacheMode;
        if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    if (!deliverCache(cb, request, key)) {
                        send(client, request, cb, key, mode);
                    }
                }
            });
        } else {
            send(client, request, cb, key, mode);
        }
    }

    private void send(OkHttpClient client, final okhttp3.Request request, final AbsCallback<Object> cb,
                      final String key, final CacheMode mode) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                fail(cb, e, null, request, key, mode);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        fail(cb, new IOException("HTTP " + raw.code() + " " + raw.message()), raw, request, key, mode);
                        return;
                    }
                    Object body;
                    if (mode != null && mode != CacheMode.NO_CACHE) {
                        ResponseBody rawBody = raw.body();
                        MediaType type = rawBody == null ? null : rawBody.contentType();
                        byte[] bytes = rawBody == null ? new byte[0] : rawBody.bytes();
                        body = cb.convertResponse(raw.newBuilder().body(ResponseBody.create(type, bytes)).build());
                        CacheStore.put(key, bytes);
                    } else {
                        body = cb.convertResponse(raw);
                    }
                    deliver(cb, Response.success(body, raw), false, call);
                } catch (Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    fail(cb, t, raw, request, key, mode);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void fail(AbsCallback<Object> cb, Throwable t, okhttp3.Response raw, okhttp3.Request request,
                      String key, CacheMode mode) {
        if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && deliverCache(cb, request, key)) {
            return;
        }
        deliverError(cb, t, raw);
    }

    /** Hands the stored answer for key to onCacheSuccess; false when nothing usable is stored. */
    private boolean deliverCache(AbsCallback<Object> cb, okhttp3.Request request, String key) {
        byte[] bytes = CacheStore.get(key);
        if (bytes == null) {
            return false;
        }
        okhttp3.Response cached = new okhttp3.Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(null, bytes))
                .build();
        try {
            Object body = cb.convertResponse(cached);
            deliver(cb, Response.success(body, cached), true, null);
            return true;
        } catch (Throwable t) {
            return false;
        } finally {
            cached.close();
        }
    }

    private void deliverError(final AbsCallback<Object> cb, Throwable t, okhttp3.Response raw) {
        final Response<Object> response = Response.error(t, raw);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(response);
            }
        });
    }

    /** Answers received and not yet handed to the main thread; OkGo.cancelTag reaches them too. */
    private static final java.util.Set<Call> PENDING = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Cancels the answers not yet handed over for this tag; a null tag cancels all of them. */
    public static void cancelPending(Object tag) {
        for (Call call : PENDING) {
            if (tag == null || tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void deliver(final AbsCallback<Object> cb, final Response<Object> response, final boolean fromCache,
                         final Call call) {
        Handler handler = OkGo.getInstance().getDelivery();
        if (call != null) {
            PENDING.add(call);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // a request cancelled before its answer reached the main thread reports nothing
                if (call != null && PENDING.remove(call) && call.isCanceled()) {
                    return;
                }
                if (fromCache) {
                    cb.onCacheSuccess(response);
                } else {
                    cb.onSuccess(response);
                }
            }
        });
    }
}
