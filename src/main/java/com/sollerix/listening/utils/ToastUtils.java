/*
 * Shows one short toast at a time from any thread. show always runs on the main looper, and it
 * keeps the latest toast in a static field so the next call can cancel it.
 */
package com.sollerix.listening.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sollerix.listening.base.BaseApplication;

/**
 * Short toasts. A new toast replaces the one still showing; calls from other threads are posted to
 * the main thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void makeToast(String msg) {
        makeToast(BaseApplication.getInstance(), msg);
    }

    public static void makeToast(Context context, String msg) {
        // Holding the application context keeps the static toast from pinning an activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, msg);
        } else {
            MAIN.post(() -> show(appContext, msg));
        }
    }

    private static void show(Context context, String msg) {
        // sToast is only touched on the main thread, so this check-and-replace needs no lock.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
