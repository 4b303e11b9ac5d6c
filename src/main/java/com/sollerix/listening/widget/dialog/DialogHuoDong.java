/*
 * Shows a dialog whose go button reports through submitPlayHistorySuccess and closes, and whose
 * close button only closes. Each call to show records, under a key built from a phone number, that
 * it was displayed.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.ISubmitHistoryListener;
import com.sollerix.listening.utils.SPUtils;

public class DialogHuoDong {

    private Dialog mDialog;

    public DialogHuoDong(Context context, ISubmitHistoryListener listener) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        final View contentView = View.inflate(context, R.layout.dialog_hd, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        // A back press closes it, but an outside tap does not.
        mDialog.setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.iv_go_hd).setOnClickListener(v -> {
            listener.submitPlayHistorySuccess();
            dismiss();
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void show(String phoneNum) {
        mDialog.show();
        // The key is the phone number with is_show appended, so "abc" gives "abcis_show" and a
        // null number gives "nullis_show". The flag is written again on every show.
        SPUtils.getInstance().put(phoneNum + "is_show", true, true);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
