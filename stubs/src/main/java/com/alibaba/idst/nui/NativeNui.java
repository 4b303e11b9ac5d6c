// Stand-in for the Alibaba Cloud speech (NUI) SDK: the speech service is outside this machine, so
// initialization fails and says so through the callback (EVENT_ASR_ERROR with an empty result).
package com.alibaba.idst.nui;

import android.util.Log;

public class NativeNui {

    private static final String TAG = "NativeNui";
    /** Error code answered because the speech service cannot be reached. */
    private static final int ERROR_SERVICE_UNAVAILABLE = 240999;
    private static final NativeNui INSTANCE = new NativeNui();

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    public int initialize(INativeFileTransCallback callback, String parameters, Constants.LogLevel level) {
        Log.e(TAG, "initialize: the speech service is not available here");
        if (callback != null) {
            callback.onFileTransEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_SERVICE_UNAVAILABLE, 0,
                    new AsrResult(""), "speech service unavailable");
        }
        return ERROR_SERVICE_UNAVAILABLE;
    }
}
