/*
 * Shows a full-display overlay from layout_toast_code that the user cannot dismiss and that closes
 * itself 2000 ms after each show. Each show creates a fresh Timer to carry the delayed dismiss.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sollerix.listening.R;

import java.util.Timer;
import java.util.TimerTask;

public  class DialogCode {

    private Dialog mDialog;
    private Timer mTimer;

    public DialogCode(Context context) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        final View contentView = View.inflate(context, R.layout.layout_toast_code, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        // Neither a back press nor an outside tap closes it; only the timer or dismiss does.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager m = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window takes the full height and width of the default display.
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        lp.gravity= Gravity.CENTER;
        mDialog.getWindow().setAttributes(lp);
    }

    public void show() {
        // The previous timer is cancelled so a dismiss scheduled by an earlier show cannot cut
        // this one short. For example, if show is called again 1.5 s after the first, the overlay
        // stays up a full 2 s from the second call.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mDialog.show();
        Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDialog.dismiss();
                // The timer is cancelled after its single run so its thread ends.
                timer.cancel();
            }
        }, 2000);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
