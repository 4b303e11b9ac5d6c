/*
 * Shows the count as "X" followed by num, so num 3 shows "X3". The dialog closes by tv_close, the
 * back key or a touch outside.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sollerix.listening.R;

public class DialogRegister {
    private Dialog mDialog;

    public DialogRegister(Context context, int num) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_register, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        ((TextView) view.findViewById(R.id.tv_num)).setText("X" + num);
        // The only button in this layout closes the dialog.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            DialogRegister.this.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
