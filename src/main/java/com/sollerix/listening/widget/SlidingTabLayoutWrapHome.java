/*
 * Has no logic of its own. Its three constructors forward to SlidingTabLayout, which supplies all
 * measuring, tab building and indicator drawing.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用户主页里高度随内容的标签栏，用法同 SlidingTabLayout（高度 wrap_content 时按标签高度）。
 */
public class SlidingTabLayoutWrapHome extends SlidingTabLayout {

    public SlidingTabLayoutWrapHome(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutWrapHome(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutWrapHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
