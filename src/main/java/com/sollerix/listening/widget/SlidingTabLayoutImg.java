/*
 * Behaves exactly like SlidingTabLayoutImage; its three constructors pass straight through, and
 * icons still come from setIvs.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 广场表情/声音面板的图标标签栏：图标在上、标题在下，用法同 SlidingTabLayoutImage（setIvs）。
 */
public class SlidingTabLayoutImg extends SlidingTabLayoutImage {

    public SlidingTabLayoutImg(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
