// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): unit conversion helper.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class SmartUtil {

    /**
     * dp to pixels on this device's screen.
     */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
