package com.sollerix.listening.utils;

import android.util.Log;

/**
 * App log. Logcat cuts a line at about 4000 characters, so long messages (JSON replies) are
 * written in pieces.
 */
public class LogUtil {
    private static final String TAG = "listening";
    private static final int MAX_LENGTH = 3000;

    public static void e(String msg) {
        if (msg == null) {
            msg = "null";
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.e(TAG, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
        if (msg.isEmpty()) {
            Log.e(TAG, msg);
        }
    }
}
