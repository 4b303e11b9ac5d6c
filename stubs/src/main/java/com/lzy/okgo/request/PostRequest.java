/*
 * Replacement for the OkGo library (com.lzy.okgo): a POST request; its body is the one given
 * with upRequestBody (e.g. JSON or multipart), an empty form otherwise.
 */
package com.lzy.okgo.request;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        this.requestBody = body;
        return this;
    }

    @Override
    protected void applyMethod(okhttp3.Request.Builder builder) {
        builder.post(requestBody != null ? requestBody : new FormBody.Builder().build());
    }
}
