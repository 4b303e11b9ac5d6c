/*
 * Runs the countdown on a "get verification code" TextView as a CountDownTimer. Each tick locks
 * the view and shows the remaining whole seconds in grey, and onFinish unlocks it and restores the
 * accent color and the retry label; counting begins only when start() is called.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollerix.listening.R;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点、灰色显示剩余秒数；结束后恢复可点，显示"重新获取"。
 */
public class TimeCount extends CountDownTimer {

    private final TextView mTextView;
    private final Context mContext;

    /**
     * @param millisInFuture    总时长，毫秒
     * @param countDownInterval 刷新间隔，毫秒
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, Context context) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clickability is set again on every tick, so the view stays locked for the whole
        // countdown.
        mTextView.setClickable(false);
        mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        // Integer division truncates, so 59,400 ms left shows as 59s.
        mTextView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setClickable(true);
        mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff3557));
        mTextView.setText("重新获取");
    }
}
