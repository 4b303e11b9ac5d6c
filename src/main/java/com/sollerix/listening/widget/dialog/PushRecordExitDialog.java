/*
 * Shows a centred confirmation box that can only be left through its two buttons. The upload
 * button reports to the listener before closing, and the cancel button just closes.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IDialogCommonListener;

public class PushRecordExitDialog {

    private Dialog dialog;
    private IDialogCommonListener listener;

    public PushRecordExitDialog(Context context, IDialogCommonListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.style_clock);
        View contentView = View.inflate(context, R.layout.dialog_push_remind_img, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = dialog.getWindow();
        // The width is 80% of the display, truncated to an int: a 1080 px wide screen gives an 864
        // px box, and the height follows the content.
        dialogWindow.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.findViewById(R.id.tv_upload).setOnClickListener(v -> {
            // The listener may be null, and the dialog still closes in that case.
            if (this.listener != null) {
                this.listener.sure();
            }
            dismiss();
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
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
