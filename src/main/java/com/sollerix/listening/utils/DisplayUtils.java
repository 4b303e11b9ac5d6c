/*
 * Converts dp to pixels and reads screen and status bar sizes. The calls without a Context use the
 * application's display metrics, not those of a particular activity.
 */
package com.sollerix.listening.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sollerix.listening.base.BaseApplication;

/**
 * Unit conversion and screen size. The calls without a Context use the application's metrics.
 */
public class DisplayUtils {

    public static int dip2px(float dpValue) {
        return dip2px(BaseApplication.getInstance(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel, e.g. 10 dp at density 2.75 →
        // 27.5 + 0.5 → 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthPx() {
        return metrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getHeightPx() {
        return metrics().heightPixels;
    }

    /**
     * 状态栏高度（像素），取系统的 status_bar_height
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform dimen by name; an id of 0 means it was not found, and the method
        // then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static DisplayMetrics metrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }
}
