/*
 * Adds no behavior of its own: each constructor passes straight to BGAProgressBar, so measuring
 * and drawing are identical to it.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 等级经验进度条：与 BGAProgressBar 相同的带百分比水平进度条，进度为到下一等级的经验百分比。
 */
public class LevelProgressBar extends BGAProgressBar {

    public LevelProgressBar(Context context) {
        super(context);
    }

    public LevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
