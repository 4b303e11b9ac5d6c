/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp): a callback whose result is the
 * answer's text.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? null : response.body().string();
    }
}
