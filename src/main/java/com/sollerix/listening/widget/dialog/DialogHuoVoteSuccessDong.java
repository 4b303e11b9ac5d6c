/*
 * Shows a dialog that hands the id given at construction to IHDVoteClickListener, through
 * oneKeyShare or oneMore depending on the button tapped, and closes after either.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IHDVoteClickListener;

public class DialogHuoVoteSuccessDong {

    private Dialog mDialog;

    public DialogHuoVoteSuccessDong(Context context, int id, IHDVoteClickListener listener) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        final View contentView = View.inflate(context, R.layout.dialog_hd_vote_success, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        // A back press closes it without any callback, and an outside tap does nothing.
        mDialog.setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.tv_share).setOnClickListener(v -> {
            // The id is captured once at construction, so each instance serves one item.
            listener.oneKeyShare(id);
            dismiss();

        });
        contentView.findViewById(R.id.tv_one_more).setOnClickListener(v -> {
            listener.oneMore(id);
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
