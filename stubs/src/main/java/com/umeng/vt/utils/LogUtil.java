// Stand-in for the Umeng visual-tracking SDK: its log helper, written to android.util.Log.
package com.umeng.vt.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
