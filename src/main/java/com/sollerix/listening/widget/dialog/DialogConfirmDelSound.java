/*
 * A confirm dialog 80% of the screen wide: the sure button calls listener.sure and closes, while
 * cancel only closes.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IPushLeaveListener;

public class DialogConfirmDelSound {

    private Dialog mDialog;

    public DialogConfirmDelSound(Context context, IPushLeaveListener listener) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        final View contentView = View.inflate(context, R.layout.dialog_del_sound_comfirm, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = mDialog.getWindow();
        // For example, a 720-pixel-wide display gives a 576-pixel-wide window whose height follows
        // the content.
        dialogWindow.setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);

        contentView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The listener is called here directly. The cancel button, a back press and an outside
            // tap all close the dialog without calling it.
            listener.sure();
            dismiss();
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
