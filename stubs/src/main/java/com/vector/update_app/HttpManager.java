/*
 * Replacement for the update_app library (com.vector.update_app): the network the updater
 * goes through, supplied by the app (utils/UpdateAppHttpUtil), with its callbacks.
 */
package com.vector.update_app;

import java.io.File;
import java.util.Map;

import okhttp3.Response;

public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Downloads url to path/fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    /** A readable message for a failed request: the HTTP status if there was an answer, else the failure. */
    default String validateError(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "HTTP " + response.code() + " " + response.message();
        }
        if (e != null) {
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return "unknown error";
    }

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress is a fraction (0..1) of total bytes. */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
