/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel; e.g. 15dp
 * at density 1.5 gives 23.
 */
package com.sollerix.listening.appui.activity.record.util;

import android.content.res.Resources;

/**
 * dp 与 px 换算，按系统屏幕密度计算，不需要 Context。
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
