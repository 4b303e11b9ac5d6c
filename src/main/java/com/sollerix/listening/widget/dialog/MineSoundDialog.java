/*
 * Shows a bottom-anchored dialog with three actions (top, delete, cancel) and passes the first two
 * to an OnSefDynamicClickListener. The constructor stores the context and callback, then builds
 * the dialog, sizes its window and wires the clicks, in that order. A tap on any of the three
 * views closes the dialog, after the callback runs for top or delete. Callers open it with show(),
 * and the callback can be swapped at any time through the setter.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IPayListener;

public class MineSoundDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog; //dialog本体
    private TextView mTvWechat, mTvAlipay;
    private IPayListener mListener;
    private String mNum;
    private String mAction;
    private String mPrice;
    private View mRootView;

    /**
     * The init order matters: initDialogParams reads the window of mDialog, and initDialogView
     * searches mRootView, and both are created in initDialog.
     */
    public MineSoundDialog( Context context, OnSefDynamicClickListener onSoundClickListener) {
        this.mOnSefDynamicClickListener = onSoundClickListener;
        this.mContext = context;
        //初始化部分
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        mRootView = View.inflate(mContext, R.layout.layout_sound_mine_top, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        // A back press or an outside tap closes the dialog without calling top() or del().
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogParams() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window spans the full width, is only as tall as its content and sits at the bottom
        // of the screen.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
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
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_top:
                // The null check lets the dialog work with no listener; dismiss still runs after
                // it.
                if (mOnSefDynamicClickListener != null) {
                    mOnSefDynamicClickListener.top();
                }
                dismiss();

                break;

            case R.id.tv_del:
                if (mOnSefDynamicClickListener != null) {
                    mOnSefDynamicClickListener.del();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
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
    public  interface OnSefDynamicClickListener {
        void top();

        void del();
    }
    /**
     * The field has no initializer, so the value set in the constructor stays until the setter
     * replaces it.
     */
    private OnSefDynamicClickListener mOnSefDynamicClickListener;

    public void setOnSefDynamicClickListener(OnSefDynamicClickListener onSefDynamicClickListener) {
        mOnSefDynamicClickListener = onSefDynamicClickListener;
    }
}
