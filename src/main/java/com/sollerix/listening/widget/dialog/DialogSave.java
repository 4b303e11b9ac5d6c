/*
 * Full-screen dialog built from layout_toast that ignores the back key and outside touches. It
 * closes itself one second after show() and can also be closed with dismiss().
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

public class DialogSave {
    private Dialog mDialog;

    public DialogSave(Context context) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.layout_toast, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The window takes the display's full pixel height and width, so the dialog covers the
        // screen.
        p.height = d.getHeight();   //高度设置为当前屏幕高
        p.width = d.getWidth();    //宽度设置为当前屏幕宽
        p.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(p);
    }

    public void show() {
        mDialog.show();
        // Each show() creates its own Timer, whose task runs on that timer's background thread
        // after 1000 ms. Dialog.dismiss passes the work to the dialog's own thread when it is
        // called from another thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDialog.dismiss();
                // Cancelling lets the timer thread end; without this, every show() would leave a
                // thread behind.
                timer.cancel();
            }
        }, 1000);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
