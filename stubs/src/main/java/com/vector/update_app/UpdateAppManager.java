/*
 * Replacement for the update_app library (com.vector.update_app): downloads the APK of an
 * UpdateAppBean through its HttpManager into its target folder and reports start, size,
 * progress, the finished file or the failure to the DownloadCallback.
 */
package com.vector.update_app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

/**
 * Unlike the library, which starts its DownloadService to download in the background with a
 * notification, this calls the bean's HttpManager directly, and the callback must not be null.
 */
public class UpdateAppManager {

    private UpdateAppManager() {
    }

    public static void download(Context context, UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
        String url = bean == null ? null : bean.getApkFileUrl();
        if (TextUtils.isEmpty(url) || bean.getHttpManager() == null || TextUtils.isEmpty(bean.getTargetPath())) {
            callback.onError("更新信息不完整");
            return;
        }
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = context.getPackageName() + ".apk";
        }
        bean.getHttpManager().download(url, bean.getTargetPath(), fileName, new HttpManager.FileCallback() {
            private boolean maxSent;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (!maxSent) {
                    maxSent = true;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(File file) {
                callback.onFinish(file);
            }
        });
    }
}
