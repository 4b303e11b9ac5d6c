/*
 * Version update prompt that ignores the back key and outside touches. When mustDisplay is false,
 * the close icon calls listener.dismiss() and closes, and the update button calls listener.sure()
 * and then closes. When it is true, the close icon is hidden and the dialog stays open after
 * update, so the user cannot leave it.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IDialogCheckVersionCommonListener;

public class DialogUpdate {
    private Dialog mDialog;

    public DialogUpdate(Context context, String newVersion, String des, boolean mustDisplay, IDialogCheckVersionCommonListener listener) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_pay_update, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        if (mustDisplay) {
            // INVISIBLE keeps the icon's space in the layout, and an invisible view does not
            // receive taps, so its listener cannot fire.
            imgCancel.setVisibility(View.INVISIBLE);
        } else {
            imgCancel.setVisibility(View.VISIBLE);
        }
        imgCancel.setOnClickListener(v -> {
            listener.dismiss();
            mDialog.dismiss();
        });

        ((TextView) view.findViewById(R.id.tv_title)).setText(newVersion);
        ((TextView) view.findViewById(R.id.tv_content)).setText(des);
        ((Button) view.findViewById(R.id.btn_update)).setOnClickListener(v -> {
            listener.sure();
            // On a required update the dialog stays open after sure(), so the caller decides when,
            // if ever, to close it.
            if (!mustDisplay) {
                dismiss();
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
