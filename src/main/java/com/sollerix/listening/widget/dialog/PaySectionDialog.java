/*
 * Wraps an Android Dialog that shows a given number string and asks the user to confirm. The
 * constructor builds it in a fixed order: initDialog creates the dialog and inflates its root
 * view, initDialogParams sizes the dialog's window, and initDialogView binds the number and click
 * handlers to views inside that root view. Each step needs the one before it. Only the confirm
 * button reaches the caller, through IDialogCommonListener.sure(). Cancelling by button, back key
 * or outside touch just closes the dialog.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IDialogCommonListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.LogUtil;

public class PaySectionDialog implements View.OnClickListener {

    private Context mContext;
    private IDialogCommonListener mListener;
    private String mNum;
    private Dialog mDialog;
    private View mRootView;

    public PaySectionDialog(Context context, String num, IDialogCommonListener listener) {
        LogUtil.e("支付弹窗-------------initDialog");
        mContext = context;
        mNum = num;
        mListener = listener;
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_common_dialog);
        mRootView = View.inflate(mContext, R.layout.dialog_pay_section, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogParams() {
        Window dialogWindow = this.mDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Fixed height of 259 dp converted to pixels; the width follows the content.
        p.height = DisplayUtils.dip2px(259);
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    private void initDialogView() {
        TextView tv_num = mRootView.findViewById(R.id.tv_num);
        TextView tv_sure = mRootView.findViewById(R.id.tv_sure);
        TextView tv_cancel = mRootView.findViewById(R.id.tv_cancel);

        tv_num.setText(mNum);

        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The callback runs before dismiss, so it executes while the dialog is still on
                // screen.
                mListener.sure();
                dismiss();
                break;
            case R.id.tv_cancel: {
                LogUtil.e("支付弹窗-------------dismiss");
                dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
