/*
 * Shows a centred confirmation dialog with the given message and two buttons, and reports the
 * choice to an IPushLeaveListener.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IPushLeaveListener;

public class MakeSureDialog {
    private Dialog dialog;
    private IPushLeaveListener listener;

    /**
     * The listener may be null, in which case the buttons only close the dialog. Closing with back
     * or an outside tap calls neither sure nor cancel.
     */
    public MakeSureDialog(Context context, String content, IPushLeaveListener iPushLeaveListener) {
        listener = iPushLeaveListener;
        //创建dialog对象

        // 加载dialog布局
        dialog = new Dialog(context, R.style.style_clock);
        //设置它的ContentView
        View mRootView = View.inflate(context, R.layout.dialog_make_sure, null);
        dialog.setContentView(mRootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // 设置dialog大小
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 80% of the screen, so a 1080-pixel-wide display gives 864 pixels; height
        // follows the content.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.80), LinearLayout.LayoutParams.WRAP_CONTENT);
        ((TextView) mRootView.findViewById(R.id.tv_center)).setText(content);
        TextView tvSure = mRootView.findViewById(R.id.tv_sure);
        TextView tvCancel = mRootView.findViewById(R.id.tv_cancel);
        // The callback runs before dismiss, so it fires while the dialog is still showing.
        tvSure.setOnClickListener(view -> {
            if (listener != null) {
                listener.sure();
            }
            dismiss();
        });
        tvCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.cancel();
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
