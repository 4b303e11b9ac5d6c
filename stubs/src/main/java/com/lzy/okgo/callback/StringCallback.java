/*
 * Replacement for the OkGo library (com.lzy.okgo): a callback whose body is the answer's text,
 * decoded with the charset the answer names (UTF-8 otherwise).
 */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
