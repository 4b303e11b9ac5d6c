/*
 * Draws a spinner. onMeasure asks for a 24 dp square unless the parent fixes the size. onDraw fits
 * a stroked 270-degree arc inside the largest centred square and takes its start angle from the
 * uptime clock, so the speed follows elapsed time rather than frame count. Each draw schedules the
 * next frame only while the view is shown, so the loop stops by itself once hidden.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.sollerix.listening.utils.DisplayUtils;

/**
 * 加载中转圈：可见时画一段匀速旋转的圆弧（每 1 秒一圈），隐藏后不再刷新。
 */
public class LoadingView extends View {

    /**
     * Length of one full turn; the start angle repeats every period.
     */
    private static final long TURN_MILLIS = 1000;
    private static final int DEFAULT_SIZE_DP = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DisplayUtils.dip2px(context, 2));
        mPaint.setColor(0xFFFF3557);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content or no limit, resolveSize returns this default, capped by any AT_MOST
        // bound; an exact size from the parent wins.
        int size = DisplayUtils.dip2px(getContext(), DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles its path, so the oval is inset by half the stroke width to keep the
        // round ends inside the view. For example, a 48x30 view with a 2 px stroke gives size 30,
        // left 9, top 0, and rect 10,1,38,29.
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        // At uptime 12250 ms the view is 250 ms into a turn, so the start angle is 360*250/1000 =
        // 90 degrees.
        float start = 360f * (SystemClock.uptimeMillis() % TURN_MILLIS) / TURN_MILLIS;
        canvas.drawArc(mRect, start, 270, false, mPaint);
        // isShown is false if this view or any ancestor is not visible; no new frame is requested
        // then.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
