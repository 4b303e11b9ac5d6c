/*
 * Confirmation dialog that cannot be cancelled by the back key or an outside touch, so only its
 * two buttons close it. The confirm button calls listener.submitPlayHistorySuccess() before
 * closing.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.ISubmitHistoryListener;

public class DialogContactsPermission {
    private Dialog mDialog;

    public DialogContactsPermission(Context context, final ISubmitHistoryListener listener) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_contacts_permission, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // There is no null check, so the listener must not be null or a tap here throws
            // NullPointerException.
            listener.submitPlayHistorySuccess();
            DialogContactsPermission.this.dismiss();
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            DialogContactsPermission.this.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
