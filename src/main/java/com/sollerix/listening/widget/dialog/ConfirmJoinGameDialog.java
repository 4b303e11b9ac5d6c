/*
 * A confirm dialog 80% of the screen wide that forwards sure or cancel to an optional
 * IPushLeaveListener and then closes itself after either button.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IClockListener;
import com.sollerix.listening.ilistener.IPushLeaveListener;

public class ConfirmJoinGameDialog {

    private Dialog dialog;
    private IClockListener mCallBack;
    private IPushLeaveListener listener;

    public ConfirmJoinGameDialog(Context context, IPushLeaveListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.style_clock);
        final View view = View.inflate(context, R.layout.dialog_join_game_comfirm, null);
        dialog.setContentView(view);
        // A back press or an outside tap closes the dialog without calling sure or cancel.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = dialog.getWindow();
        // The width comes from the display metrics. On a 1080-pixel-wide screen it is 864 pixels,
        // and the height follows the content.
        dialogWindow.setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The listener may be null; in that case the dialog still closes.
            if (this.listener != null) {
                this.listener.sure();

            }
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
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
