/*
 * switchColor replaces the inherited selected and unselected title colours and the indicator
 * colour with one of two fixed sets. It then reruns the selection update for the current tab.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页顶部标签栏：背景深浅变化时，switchColor 把标题和指示条切成白色或黑色。
 */
public class SlidingTabLayoutSwitchTextColorAudio extends SlidingTabLayout {

    public SlidingTabLayoutSwitchTextColorAudio(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutSwitchTextColorAudio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutSwitchTextColorAudio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * white 为 true：白字白条（用于深色/透明背景）；false：黑字黑条（用于白色背景）。
     */
    public void switchColor(boolean white) {
        if (white) {
            mTextSelectColor = 0xffffffff;
            mTextUnselectColor = 0xb3ffffff;
            mIndicatorColor = 0xffffffff;
        } else {
            mTextSelectColor = 0xff000000;
            mTextUnselectColor = 0xff999999;
            mIndicatorColor = 0xff000000;
        }
        // Passes the current tab so the selection stays where it is while the titles take the new
        // colours. The indicator picks up mIndicatorColor because drawIndicator reads it on every
        // draw.
        updateTabSelection(mCurrentTab);
    }
}
