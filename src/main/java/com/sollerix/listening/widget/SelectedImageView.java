/*
 * Darkens the image while it is pressed or selected. Every drawable-state change triggers a
 * redraw, and onDraw paints the mask over the image. Unlike NicePressImageView, it also reacts to
 * setSelected and draws no rounded clip.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 选图列表里的图片：按下或选中时在图片上盖一层半透明黑色。
 */
public class SelectedImageView extends AppCompatImageView {

    private static final int SELECTED_MASK = 0x66000000;

    public SelectedImageView(Context context) {
        this(context, null);
    }

    public SelectedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Both press and setSelected change drawable state and arrive here, so the mask follows
        // either one.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed() || isSelected()) {
            canvas.drawColor(SELECTED_MASK);
        }
    }
}
