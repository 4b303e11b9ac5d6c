/*
 * Draws a grey full ring and a colored arc whose sweep is progress / max × 360°, inside the
 * largest square centered in the padded area. Progress is always stored clamped to 0..max, and max
 * is never below 1. Subclasses change max through the protected setMax, restyle the protected
 * paints, and read mRect after calling super.onDraw.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sollerix.listening.utils.DisplayUtils;

/**
 * 圆环进度：灰色底环上从 12 点钟方向顺时针画出进度弧，进度 0~100。
 * 子类可改最大值（CircleSeekBar、CustomCircleView）。
 */
public class CircularProgressView extends View {

    private static final int DEFAULT_SIZE_DP = 36;

    /**
     * Protected so subclasses can change stroke widths and colors. mRect is recomputed on every
     * draw.
     */
    protected final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = DisplayUtils.dip2px(context, 2);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(0xFFE7E7E7);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF3557);
    }

    /**
     * 设置进度，超出 0~最大值 时取边界值
     */
    public void setProgress(int progress) {
        // Clamped against the current max. Example: with max 100, 150 becomes 100 and -5 becomes
        // 0. Set the max before the progress, or the progress may be cut.
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    protected void setMax(int max) {
        // A max of at least 1 keeps getSweepAngle from dividing by zero. Progress is pulled down
        // to fit a smaller max.
        mMax = Math.max(1, max);
        mProgress = Math.min(mProgress, mMax);
        invalidate();
    }

    protected int getMax() {
        return mMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 36dp on each side unless the parent's spec fixes or limits the size.
        int size = DisplayUtils.dip2px(getContext(), DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke so the stroke's outer edge stays inside the square.
        float half = mProgressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centers the square in the padded area. Example: a 100×60 view with no padding gives size
        // 60, left 20 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // A start of -90 is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(mRect, -90, getSweepAngle(), false, mProgressPaint);
    }

    /** 进度对应的弧度（角度） */
    protected float getSweepAngle() {
        // Example: progress 15 of max 60 gives 90°.
        return 360f * mProgress / mMax;
    }
}
