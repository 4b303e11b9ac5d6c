/*
 * Draws the indicator as a horizontal gradient drawable instead of a solid bar. drawIndicator
 * centres a 6 dp tall bar between the left and right x it receives. The bar is two-thirds of that
 * width, but never narrower than 16 dp.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * 标签栏：指示条是一块图形（圆角渐变条），画在选中标题下方，随翻页滑动。
 */
public class SlidingIndicatorImageTabLayout extends SlidingTabLayout {

    private final GradientDrawable mIndicatorDrawable;

    public SlidingIndicatorImageTabLayout(Context context) {
        this(context, null);
    }

    public SlidingIndicatorImageTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingIndicatorImageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xffff6e6e, 0xfffd6f97});
        // A 3 dp radius is half of the 6 dp height, so the ends of the bar are fully round.
        mIndicatorDrawable.setCornerRadius(dp2px(3));
    }

    @Override
    protected void drawIndicator(Canvas canvas, float left, float right) {
        int bottom = getHeight() - getPaddingBottom();
        float center = (left + right) / 2;
        // For example, at density 2 a title spanning 100..190 px is 90 wide, so half = max(16, 30)
        // = 30 and the bar runs from 115 to 175.
        float half = Math.max(dp2px(8), (right - left) / 3);
        mIndicatorDrawable.setBounds((int) (center - half), bottom - dp2px(6), (int) (center + half), bottom);
        mIndicatorDrawable.draw(canvas);
    }
}
