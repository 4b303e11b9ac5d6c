/*
 * Placeholder that fills one rounded rectangle inside its padding. When the layout does not fix
 * its size, it asks for a 120 by 14 dp bar. The colour and the 4 dp corner radius are set once in
 * the constructor and never change.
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
 * 骨架屏占位块：数据加载前在文字/图片的位置画一块浅灰色圆角矩形。
 */
public class SkeletonBlock extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public SkeletonBlock(Context context) {
        this(context, null);
    }

    public SkeletonBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFFF0F0F0);
        mRadius = DisplayUtils.dip2px(context, 4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DisplayUtils.dip2px(getContext(), 120);
        int height = DisplayUtils.dip2px(getContext(), 14);
        // With wrap_content the default is capped by the parent's limit; a fixed size or
        // match_parent replaces it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 200x40 px view with 10 px padding on every side draws the rect 10,10,190,30.
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
