/*
 * Builds a cancelable dialog from a fixed layout that fills the screen width, and exposes only
 * show and dismiss.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sollerix.listening.R;

public class QsnmsDialog {
    private Dialog mDialog;
    private Context mContext;

    public QsnmsDialog(Context context) {
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_clock_2);
        View inflate = View.inflate(mContext, R.layout.dialog_qsnms, null);
        mDialog.setContentView(inflate);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // The window is made full width with a height that wraps its content. setAttributes then
        // applies the edited params to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
