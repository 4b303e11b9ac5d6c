/*
 * Wraps a plain Dialog showing dialog_approve_v at 80% of the screen width. The upload button
 * calls listener.sure() and then closes the dialog, while the cancel and close buttons only close
 * it. The back key and a touch outside also dismiss it.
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

public class ApprovePermissionDialog {
    private Dialog mDialog;
    private IDialogCommonListener listener;

    public ApprovePermissionDialog(Context context, final IDialogCommonListener listener) {
        this.listener = listener;
        mDialog = new Dialog(context, R.style.style_clock);
        View view = View.inflate(context, R.layout.dialog_approve_v, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide display gives a width of (int) 864.0 = 864 px, and the
        // height wraps the content.
        mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_upload).setOnClickListener(v -> {
            // A null listener is allowed; the upload button then just closes the dialog.
            if (listener != null) {
                listener.sure();
            }
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            ApprovePermissionDialog.this.dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            ApprovePermissionDialog.this.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
