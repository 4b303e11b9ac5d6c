/*
 * Adds nothing to SlidingTabLayout; its three constructors pass straight through, so every tab and
 * indicator behaviour is inherited unchanged.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索结果页（声波/用户/合集）的标签栏，用法同 SlidingTabLayout。
 */
public class SlidingTabLayoutSearch extends SlidingTabLayout {

    public SlidingTabLayoutSearch(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutSearch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
