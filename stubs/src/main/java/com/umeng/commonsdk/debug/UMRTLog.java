// Stand-in for the Umeng common SDK: its run-time log, written to android.util.Log.
package com.umeng.commonsdk.debug;

import android.util.Log;

public class UMRTLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
