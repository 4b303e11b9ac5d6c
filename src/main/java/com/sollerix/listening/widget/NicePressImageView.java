/*
 * Adds a press overlay on top of the rounded image. Each drawable-state change forces a redraw,
 * and onDraw paints the mask colour over the canvas after the image whenever isPressed is true.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 带按压效果的圆角图片：按下时在图片上盖一层半透明黑色。
 */
public class NicePressImageView extends NiceImageView {

    private static final int PRESS_MASK = 0x33000000;

    public NicePressImageView(Context context) {
        this(context, null);
    }

    public NicePressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NicePressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so onDraw runs again with the new pressed state, making the mask appear or
        // clear.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // drawColor blends with SRC_OVER, so the translucent mask darkens the image rather
            // than replacing it.
            canvas.drawColor(PRESS_MASK);
        }
    }
}
