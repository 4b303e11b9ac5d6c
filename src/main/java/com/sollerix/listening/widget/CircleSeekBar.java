/*
 * Extends the ring with a dot at the end of the progress arc. The max and progress setters forward
 * to the parent's clamping setters, and the dot's position comes from the parent's sweep angle and
 * ring rect.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 圆形进度条：录音/播放时长用 setMaxProcess 设总量（默认 100），setCurProcess 设当前值；
 * 在进度弧末端画一个圆点。
 */
public class CircleSeekBar extends CircularProgressView {

    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The color is copied once at construction, so later color changes to mProgressPaint are
        // not followed.
        mThumbPaint.setColor(mProgressPaint.getColor());
    }

    public void setMaxProcess(int max) {
        setMax(max);
    }

    public void setCurProcess(int process) {
        setProgress(process);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent's onDraw fills mRect, so it must run before the dot's position is read.
        super.onDraw(canvas);
        // The sweep is counted from 12 o'clock, while the trig angle is counted from 3 o'clock,
        // hence the -90. Example: 25% gives 90°, which becomes 0 rad and places the dot at the
        // right-hand middle of the ring.
        double angle = Math.toRadians(getSweepAngle() - 90);
        float radius = mRect.width() / 2;
        float x = mRect.centerX() + (float) (radius * Math.cos(angle));
        float y = mRect.centerY() + (float) (radius * Math.sin(angle));
        // The dot's radius is 1.5 stroke widths, so its diameter is three strokes.
        canvas.drawCircle(x, y, mProgressPaint.getStrokeWidth() * 1.5f, mThumbPaint);
    }
}
