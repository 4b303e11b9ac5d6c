// Stand-in for the Umeng crash (APM) SDK: takes custom error logs and logs them (android.util.Log); nothing is sent.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    private static final String TAG = "UMCrash";

    public static void generateCustomLog(String message, String type) {
        Log.e(TAG, "[" + type + "] " + message);
    }

    public static void generateCustomLog(Throwable throwable, String type) {
        Log.e(TAG, "[" + type + "]", throwable);
    }
}
