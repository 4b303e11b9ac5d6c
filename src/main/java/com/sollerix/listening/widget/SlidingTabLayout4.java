/*
 * Only the three constructors, which pass straight through. Every behaviour, from tab views to the
 * indicator bar, is SlidingTabLayout's.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 历史记录、消息、专区页的标签栏，用法同 SlidingTabLayout。
 */
public class SlidingTabLayout4 extends SlidingTabLayout {

    public SlidingTabLayout4(Context context) {
        this(context, null);
    }

    public SlidingTabLayout4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
