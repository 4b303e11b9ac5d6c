/*
 * A StringCallback whose onSuccess discards the response body, leaving every other callback to the
 * library.
 */
package com.sollerix.listening.base;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class CacheStringCallback extends StringCallback {
    @Override
    public void onSuccess(Response<String> response) {

    }
}
