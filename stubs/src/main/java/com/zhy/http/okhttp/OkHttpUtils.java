/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp): starts GET and POST-form
 * requests on OkGo's OkHttpClient (so the app's interceptors apply) and cancels them by tag.
 */
package com.zhy.http.okhttp;

import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The client every request goes through: OkGo's. */
    public OkHttpClient getOkHttpClient() {
        return OkGo.getInstance().getOkHttpClient();
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
