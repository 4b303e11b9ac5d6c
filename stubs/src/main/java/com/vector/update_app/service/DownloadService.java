/*
 * Replacement for the update_app library (com.vector.update_app): holds the callback interface
 * of an APK download (UpdateAppManager.download does the downloading).
 */
package com.vector.update_app.service;

import java.io.File;

public final class DownloadService {

    private DownloadService() {
    }

    public interface DownloadCallback {
        void onStart();

        /** progress is a fraction (0..1) of totalSize bytes. */
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** The finished APK; the caller installs it. */
        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
