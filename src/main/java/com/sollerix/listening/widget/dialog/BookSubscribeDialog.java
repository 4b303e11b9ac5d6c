/*
 * Shows a bottom sheet with a subscribe button, labelled with the caller's action text, and a
 * cancel button. The constructor builds the dialog, then sizes its window, then wires the buttons.
 * Each of those steps uses the field set by the one before it. A tap on subscribe goes to the
 * supplied listener and leaves the dialog open; cancel closes it.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IPayListener;
import com.sollerix.listening.utils.LogUtil;

public class BookSubscribeDialog implements View.OnClickListener {
    private Context mContext;
    private OnBookSubscribeClickListener mOnBookSubscribeClickListener;
    private Dialog mDialog;
    private View mRootView;
    private TextView mTvWechat, mTvAlipay;
    private IPayListener mListener;
    private String mPrice;
    private String mNum;
    private String mAction;

    public BookSubscribeDialog(Context context, String action, OnBookSubscribeClickListener onBookSubscribeClickListener) {
        LogUtil.e("空间 -----订阅-----action：" +action);
        mOnBookSubscribeClickListener=onBookSubscribeClickListener;
        mContext = context;
        mAction=action;
        // initDialog must run first, because initDialogParams reads mDialog's window and
        // initDialogView looks up views inside mRootView.
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        mRootView = View.inflate(mContext, R.layout.layout_book_subscribe, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogParams() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The window spans the full width, is only as tall as its content, and is pinned to the
        // bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
    }

    private void initDialogView() {
        TextView tv_subscribe = mRootView.findViewById(R.id.tv_subscribe);
        tv_subscribe.setText(mAction);
        TextView tv_cancel = mRootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_subscribe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // The dialog is not dismissed here, so the listener decides whether to call dismiss. A
            // null listener given to the constructor fails only when this button is tapped.
            case R.id.tv_subscribe://订阅
                mOnBookSubscribeClickListener.subscribeClick();
                break;

        }
    }




    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Callback for the subscribe button, called from onClick when that view is tapped.
     */
    public interface OnBookSubscribeClickListener{
        void subscribeClick();
    }

}
