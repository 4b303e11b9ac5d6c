/*
 * Reuses the ring with a max of 60 and a 6dp stroke, and adds centered text inside it. onDraw
 * splits the main text into lines and adds the minute line's height when that line is non-empty.
 * It then centers the whole block on the ring's center and draws each line at its own baseline.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.sollerix.listening.utils.DisplayUtils;

/**
 * 收听时长圆环：进度为本小时已听的分钟数（0~60），
 * 环内居中显示累计收听文字（可含换行），其下显示本小时的分钟文字。
 */
public class CustomCircleView extends CircularProgressView {

    private static final int MINUTES_PER_HOUR = 60;

    private final Paint mTotalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTotalProgressText = "";
    private String mProgressText = "";

    public CustomCircleView(Context context) {
        this(context, null);
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With max 60, setProgress(25) sweeps 150°.
        setMax(MINUTES_PER_HOUR);
        // Replaces the parent's 2dp stroke on both paints.
        float stroke = DisplayUtils.dip2px(context, 6);
        mBackPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);
        mTotalPaint.setTextAlign(Paint.Align.CENTER);
        mTotalPaint.setColor(0xFF333333);
        mTotalPaint.setTextSize(DisplayUtils.dip2px(context, 14));
        mProgressTextPaint.setTextAlign(Paint.Align.CENTER);
        mProgressTextPaint.setColor(0xFF999999);
        mProgressTextPaint.setTextSize(DisplayUtils.dip2px(context, 11));
    }

    /** 环内主文字，如 "已收听\n2.5时" */
    public void setTotalProgressText(String text) {
        // Null becomes "" so onDraw's split and isEmpty never see null.
        mTotalProgressText = text == null ? "" : text;
        invalidate();
    }

    /** 主文字下方的分钟文字，如 "25分钟" */
    public void setProgressText(String text) {
        mProgressText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 100dp default size on each side.
        int size = DisplayUtils.dip2px(getContext(), 100);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // "已收听\n2.5时" gives two lines. An empty string still gives one empty line, which reserves
        // one line's height.
        String[] lines = mTotalProgressText.split("\n");
        Paint.FontMetrics fm = mTotalPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        Paint.FontMetrics pfm = mProgressTextPaint.getFontMetrics();
        // The minute line adds height only when it has text.
        float progressHeight = mProgressText.isEmpty() ? 0 : pfm.descent - pfm.ascent;
        float blockHeight = lines.length * lineHeight + progressHeight;
        // Top of the block, so the block's middle sits on the ring's center.
        float top = mRect.centerY() - blockHeight / 2;
        for (int i = 0; i < lines.length; i++) {
            // Each baseline is the line's top minus ascent; ascent is negative, so the baseline
            // falls below the top.
            canvas.drawText(lines[i], mRect.centerX(), top + i * lineHeight - fm.ascent, mTotalPaint);
        }
        if (!mProgressText.isEmpty()) {
            canvas.drawText(mProgressText, mRect.centerX(), top + lines.length * lineHeight - pfm.ascent,
                    mProgressTextPaint);
        }
    }
}
