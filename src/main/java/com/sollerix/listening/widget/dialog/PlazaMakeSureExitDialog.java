/*
 * Confirmation dialog that takes its message and two button labels as arguments and reports the
 * choice to an IPushLeaveListener. Everything is built in the constructor, so show can be called
 * right after construction. Each button calls its own callback before closing, if a listener is
 * set. Closing by back key or outside touch calls neither callback.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IClockListener;
import com.sollerix.listening.ilistener.IPushLeaveListener;

public class PlazaMakeSureExitDialog {

    private Dialog dialog;
    private IClockListener mCallBack;
    private IPushLeaveListener listener;

    public PlazaMakeSureExitDialog(String action, String sure, String cancel, Context mContext, IPushLeaveListener listener) {

        this.listener = listener;

        dialog = new Dialog(mContext, R.style.style_clock);

        View contentView = View.inflate(mContext, R.layout.dialog_plaza_exit_push, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕的宽和高
        // Width is 80% of the screen width, truncated; a 1080 px wide screen gives 864 px. Height
        // follows the content.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_action = contentView.findViewById(R.id.tv_action);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);

        tv_action.setText(action);

        tv_sure.setText(sure);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancel);

        tv_sure.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.sure();
            }
            dismiss();
        });

        tv_cancel.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.cancel();
            }

            dismiss();
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
