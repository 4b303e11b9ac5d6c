/*
 * Shows the dialog_guofeng_rule layout in a dialog that closes on a tap on the iv_rule view, the
 * back key or a touch outside.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sollerix.listening.R;

public class DialogGuofeng {
    private Dialog mDialog;

    public DialogGuofeng(Context context) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_guofeng_rule, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        // The iv_rule view itself acts as the close button.
        view.findViewById(R.id.iv_rule).setOnClickListener(v -> {
            DialogGuofeng.this.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
