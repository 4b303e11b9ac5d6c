/*
 * Shows a bottom sheet to pay for a coin top-up or a VIP plan, where the user picks one of two
 * payment methods and taps pay. The two method views act as a pair of radio buttons through their
 * selected state. The pay tap turns that state into a method name for IPayListener and then closes
 * the sheet.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IPayListener;
import com.sollerix.listening.utils.DisplayUtils;

/**
 * 描述：充值支付方式选择
 */
public class PayMethodDialog implements View.OnClickListener {


    private Dialog mDialog;
    private View mRootView;
    private ImageView ivCancel;
    private TextView tvNum, tvPrice, tvPay, mTvAlipay, mTvWechat;
    private Context mContext;
    private IPayListener mListener;
    private String mNum;
    private String mPrice;
    private String mAction;

    /**
     * action decides the title: "RECHARGE" shows the coin count and any other value shows the VIP
     * text; it must not be null, since equals is called on it.
     */
    public PayMethodDialog(Context context, IPayListener listener, String num, String price, String action) {
        mContext = context;
        mListener = listener;
        mNum = num;
        mPrice = price;
        mAction = action;
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        //设置它的ContentView
        mRootView = View.inflate(mContext, R.layout.layout_pay_method, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

    }

    private void initDialogParams() {
        Window win = mDialog.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Fixed height of 270 dp converted to pixels, full width, pinned to the bottom of the
        // screen.
        winParams.height = DisplayUtils.dip2px(270);
        winParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(winParams);
    }

    private void initDialogView() {
        ivCancel = mRootView.findViewById(R.id.img_cancel);
        tvNum = mRootView.findViewById(R.id.tv_num);
        tvPrice = mRootView.findViewById(R.id.tv_price);
        tvPay = mRootView.findViewById(R.id.tv_pay);
        mTvAlipay = mRootView.findViewById(R.id.tv_alipay);
        mTvWechat = mRootView.findViewById(R.id.tv_wechat);
        // Alipay starts selected, so paying without making a choice uses it.
        mTvAlipay.setSelected(true);
        mTvWechat.setSelected(false);
        mTvAlipay.setOnClickListener(this);
        mTvWechat.setOnClickListener(this);
        // For example, num "60" gives the title 充60金币; price is shown after the ¥ sign as given.
        if (mAction.equals("RECHARGE")) {
            tvNum.setText("充" + mNum + "金币");
        } else {
            tvNum.setText("开通VIP");
        }
        tvPrice.setText("支付：¥" + mPrice);
        ivCancel.setOnClickListener(this);
        tvPay.setOnClickListener(this);


    }


    /**
     * One switch on the view id handles all four clickable views; the two method cases only move
     * the selection.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.tv_pay:
                // Exactly one method is selected at any time, so anything other than Alipay means
                // WeChat. mListener has no null check here and must be set.
                if (mTvAlipay.isSelected()) {
                    mListener.pay("aliPay");
                } else {
                    mListener.pay("wechat");
                }
                dismiss();
                break;
            case R.id.tv_alipay:
                // Selecting one method always clears the other, which keeps the single-choice rule
                // that pay relies on.
                mTvAlipay.setSelected(true);
                mTvWechat.setSelected(false);
                break;
            case R.id.tv_wechat:
                mTvAlipay.setSelected(false);
                mTvWechat.setSelected(true);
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
