/*
 * Keeps a single static dialog shared by every caller: showHorizontalProgressDialog builds it on
 * first use and reuses it afterwards, setProgress updates whatever dialog exists, and cancel
 * dismisses it and clears the field so the next show builds a fresh one for the activity passed
 * then.
 */
package com.sollerix.listening.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One horizontal 0-100 progress dialog for downloads. It stays in sHorizontalProgressDialog until
 * cancel(), so a download still running can show it again.
 */
public class HProgressDialogUtils {
    public static ProgressDialog sHorizontalProgressDialog;

    public static void showHorizontalProgressDialog(Activity activity, String msg, boolean cancelable) {
        // For a missing or finishing activity nothing is shown, and an existing dialog is left as
        // it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built only once, so a later call from another activity reuses the dialog created with
        // the first activity until cancel() clears it.
        if (sHorizontalProgressDialog == null) {
            sHorizontalProgressDialog = new ProgressDialog(activity);
            sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
            sHorizontalProgressDialog.setMax(100);
        }
        sHorizontalProgressDialog.setCancelable(cancelable);
        sHorizontalProgressDialog.setMessage(msg);
        // Repeated calls only update the message and the cancelable flag; show() runs only if the
        // dialog is not already on screen.
        if (!sHorizontalProgressDialog.isShowing()) {
            sHorizontalProgressDialog.show();
        }
    }

    public static void setProgress(int progress) {
        // Before the first show or after cancel() the value is dropped.
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            if (sHorizontalProgressDialog.isShowing()) {
                sHorizontalProgressDialog.dismiss();
            }
            sHorizontalProgressDialog = null;
        }
    }
}
