/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp): builds a GET request whose
 * params go into the query string.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Puts params in the url's query; a null or bad url is returned inside the RequestCall, where
 * okhttputils throws instead.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        Request.Builder builder = new Request.Builder();
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } catch (RuntimeException e) {
            return new RequestCall(null, e);
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return new RequestCall(builder.build(), null);
    }
}
