/*
 * Has no measuring or drawing of its own. Its three constructors pass straight through, so it
 * behaves exactly like SlidingTabLayout.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个人主页里高度随内容的标签栏，用法同 SlidingTabLayout（高度 wrap_content 时按标签高度）。
 */
public class SlidingTabLayoutWrapHeight extends SlidingTabLayout {

    public SlidingTabLayoutWrapHeight(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutWrapHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutWrapHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
