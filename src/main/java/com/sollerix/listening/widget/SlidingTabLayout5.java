/*
 * Behaves exactly like SlidingTabLayout; its three constructors just forward their arguments, and
 * nothing is overridden.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页（推荐/发现/听书）的标签栏，用法同 SlidingTabLayout。
 */
public class SlidingTabLayout5 extends SlidingTabLayout {

    public SlidingTabLayout5(Context context) {
        this(context, null);
    }

    public SlidingTabLayout5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
