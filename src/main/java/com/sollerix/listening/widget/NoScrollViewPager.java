/*
 * Gates ViewPager's swipe handling on one flag that starts false. While the flag is off, the pager
 * neither intercepts nor consumes touches, so children still receive taps and pages change only
 * through code.
 */
package com.sollerix.listening.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的 ViewPager：默认不能左右滑动换页，只能由 setCurrentItem 切换；
 * setPagerEnabled(true) 后恢复滑动。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mPagerEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许手势左右滑动换页
     */
    public void setPagerEnabled(boolean enabled) {
        mPagerEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the children. The && short-circuits, so
        // ViewPager's drag tracking never sees the event.
        return mPagerEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // false marks the event as unconsumed, so it bubbles up to the parent.
        return mPagerEnabled && super.onTouchEvent(ev);
    }
}
