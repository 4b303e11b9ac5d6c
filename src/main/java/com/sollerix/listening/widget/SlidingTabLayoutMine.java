/*
 * Adds nothing to SlidingTabLayout; its three constructors forward straight to it, so tabs, badges
 * and the indicator behave identically.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的/个人主页（作品/喜欢）的标签栏，用法同 SlidingTabLayout。
 */
public class SlidingTabLayoutMine extends SlidingTabLayout {

    public SlidingTabLayoutMine(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutMine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutMine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
