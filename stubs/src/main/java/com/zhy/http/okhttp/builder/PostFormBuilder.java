/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp): builds a POST request whose
 * params are sent as a URL-encoded form.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null keys or values are skipped; okhttputils hands every entry to FormBody, which
            // throws on null.
            if (e.getKey() != null && e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url).post(form.build());
        } catch (RuntimeException e) {
            return new RequestCall(null, e);
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return new RequestCall(builder.build(), null);
    }
}
