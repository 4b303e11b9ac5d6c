/*
 * Lets the ViewPager wrap its content height. When the parent does not fix the height, each
 * attached page is measured without a height limit. The tallest result plus vertical padding is
 * passed to ViewPager as an exact height. Only pages currently attached count, so the height can
 * change as pages are added or removed.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随内容的 ViewPager：高度不是固定值时，取已加载页面中最高的一页作为自身高度。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY means the height is already fixed, so page heights are not consulted.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Pages measuring 120 and 200 px with 8 px top and bottom padding give an exact height
            // of 216. With no pages attached, only the padding remains.
            height += getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
