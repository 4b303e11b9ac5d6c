/*
 * Bottom action sheet with top, delete and cancel buttons; it forwards the first two to an
 * OnSefDynamicClickListener. The constructor runs initDialog, initDialogParams and initDialogView
 * in that order, because sizing needs the dialog's window and view binding needs the inflated root
 * view. The listener is read at click time, so one set later through setOnSefDynamicClickListener
 * takes effect on the next tap. With a null listener, those buttons only close the sheet.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IPayListener;

public class PlazazdDialog implements View.OnClickListener {

    private Context mContext;
    private String mAction;
    private String mPrice;
    private String mNum;
    private IPayListener mListener;
    private Dialog mDialog;
    private View mRootView;
    private TextView mTvWechat;
    private TextView mTvAlipay;
    private OnSefDynamicClickListener mOnSefDynamicClickListener;

    public PlazazdDialog(Context context, OnSefDynamicClickListener onSefDynamicClickListener) {
        mOnSefDynamicClickListener = onSefDynamicClickListener;
        mContext = context;
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        mRootView = View.inflate(mContext, R.layout.layout_palaza_top, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }


    private void initDialogParams() {
        Window dialogWindow = this.mDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Full width and content height, pinned to the bottom of the screen.
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);//显示在底部
        dialogWindow.setAttributes(p);
    }

    private void initDialogView() {
        TextView tvTop = mRootView.findViewById(R.id.tv_top);
        TextView tvDel = mRootView.findViewById(R.id.tv_del);
        TextView tvCancel = mRootView.findViewById(R.id.tv_cancel);

        tvTop.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Top and delete each call the listener before dismissing. Cancel, the back key and an
        // outside touch dismiss without any callback.
        switch (v.getId()) {
            case R.id.tv_del: {
                if (mOnSefDynamicClickListener != null) {
                    mOnSefDynamicClickListener.del();
                }
                dismiss();
                break;
            }
            case R.id.tv_top: {
                if (mOnSefDynamicClickListener != null) {
                    mOnSefDynamicClickListener.top();
                }
                dismiss();
                break;
            }
            case R.id.tv_cancel: {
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


    public void setOnSefDynamicClickListener(OnSefDynamicClickListener onSefDynamicClickListener) {
        mOnSefDynamicClickListener = onSefDynamicClickListener;
    }

    /**
     * Callback for the two sheet actions: one method is called per tap on top or delete, and none
     * on cancel.
     */
    public interface OnSefDynamicClickListener {
        void top();

        void del();
    }

}
