/*
 * Clips the image to a rounded rectangle the size of the whole view. The clip path is rebuilt
 * whenever the size or the radius changes, so onDraw only applies it. A radius of zero or less
 * skips clipping.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sollerix.listening.utils.DisplayUtils;

/**
 * 圆角图片：setCornerRadius 的单位为 dp，为 0 时不裁角。
 */
public class NiceImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Radius in pixels after conversion. It stays 0 until setCornerRadius is called, so the view
     * draws unclipped by default.
     */
    private int mCornerRadius;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param cornerRadiusDp 圆角半径，单位 dp
     */
    public void setCornerRadius(int cornerRadiusDp) {
        mCornerRadius = DisplayUtils.dip2px(getContext(), cornerRadiusDp);
        // Rebuilds with the current size. Before the first layout both sizes are 0, and
        // onSizeChanged rebuilds the path once real bounds arrive.
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        mClipPath.reset();
        // The rectangle spans the full view bounds and ignores padding.
        mRect.set(0, 0, w, h);
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // restoreToCount ends the clip before returning, so anything a subclass draws after
        // calling super.onDraw is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
