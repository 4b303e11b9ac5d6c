/*
 * Thin static wrappers over android.util.Log at five levels, where each one forwards tag and
 * message only while LOG_ENABLE is true.
 */
package com.sollerix.listening.jpush;

import android.util.Log;

public class Logger {

    /**
     * A compile-time constant, so setting it false turns off every level at once.
     */
    private static final boolean LOG_ENABLE = true;

    public static void v(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
