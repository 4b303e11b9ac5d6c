/*
 * Adds nothing to SlidingTabLayout beyond three constructors that pass straight through. Tab
 * building, title size, badges and the indicator all come from the parent.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 故事详情页的标签栏（固定标签宽度），用法同 SlidingTabLayout。
 */
public class SlidingTabLayout2 extends SlidingTabLayout {

    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
