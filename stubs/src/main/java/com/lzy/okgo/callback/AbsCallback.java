/*
 * Replacement for the OkGo library (com.lzy.okgo): the base of the request callbacks. The
 * request converts the answer on a worker thread (convertResponse) and then calls onSuccess,
 * onCacheSuccess or onError on the main thread.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    public abstract void onSuccess(Response<T> response);

    /** A stored answer for the request's cache key; the default ignores it. */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        if (response.getException() != null) {
            Log.w("OkGo", "request failed: " + response.getException());
        }
    }

    /** Turns the okhttp answer into the callback's body type; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
