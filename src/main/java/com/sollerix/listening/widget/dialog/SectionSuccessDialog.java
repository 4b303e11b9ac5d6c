/*
 * Shows a small fixed-height confirmation after a section purchase. The constructor inflates the
 * layout, sizes the window and wires the close icon, so show can be called right away.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sollerix.listening.R;
import com.sollerix.listening.utils.DisplayUtils;

public class SectionSuccessDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mRootView;

    public SectionSuccessDialog(Context context) {
        mContext = context;
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_common_dialog);
        mRootView = View.inflate(mContext, R.layout.dialog_pay_section_success, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }


    private void initDialogParams() {
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Height is 238 dp converted to pixels by DisplayUtils, while the width wraps the content.
        lp.height = DisplayUtils.dip2px(238);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initDialogView() {
        ImageView imgCancel = mRootView.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(this);
    }


    /**
     * The close icon is the only view registered with this listener, so its click dismisses the
     * dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
        }
    }


    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
