// Stand-in for the Tencent QQ open SDK: QQ is not installed on this device, so every share answers onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {

    private static final String TAG = "Tencent";
    /** Error code of the QQ SDK when QQ is missing. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("shareToQQ", listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("shareToQzone", listener);
    }

    private void notInstalled(String action, IUiListener listener) {
        Log.e(TAG, action + " (appId " + appId + "): QQ is not installed");
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ未安装", "QQ is not installed on this device"));
        }
    }
}
