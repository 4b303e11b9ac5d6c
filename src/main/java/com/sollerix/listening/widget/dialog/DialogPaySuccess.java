/*
 * Shows a payment result whose num value is highlighted, and the dialog closes by its button, the
 * back key or a touch outside.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SpannableTextView;

public class DialogPaySuccess {
    private Dialog mDialog;

    public DialogPaySuccess(Context context, String num) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_pay_sucess, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        SpannableTextView tvNum = view.findViewById(R.id.tv_num);
        // The text is the fixed prefix plus num, and the occurrence of num inside it is coloured
        // with color_solid at size 14. For example, num "50" colours just the "50" at the end.
        tvNum.setSpecifiedTextsColor("获得金币 " + num, num, ContextCompat.getColor(context, R.color.color_solid), 14);

        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(v -> DialogPaySuccess.this.mDialog.dismiss());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
