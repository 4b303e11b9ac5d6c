/*
 * Replacement for the ShadowLayout library: a FrameLayout that paints a rounded white card with
 * a soft shadow around its children (a shadow margin is kept as padding). Written for this
 * project on android.widget.FrameLayout.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    /**
     * Shadow and corner radius are fixed at 5dp, the shadow colour is fixed, and the AttributeSet
     * only reaches FrameLayout, unlike the ShadowLayout library, which reads these from XML
     * attributes.
     */
    private static final float SHADOW_RADIUS_DP = 5;
    private static final float CORNER_RADIUS_DP = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;
    private final float mCornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mShadowRadius = SHADOW_RADIUS_DP * density;
        mCornerRadius = CORNER_RADIUS_DP * density;
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(mShadowRadius, 0, 0, Color.parseColor("#2A000000"));
        // 阴影层需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int pad = (int) mShadowRadius;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad,
                getPaddingRight() + pad, getPaddingBottom() + pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        super.onDraw(canvas);
    }
}
