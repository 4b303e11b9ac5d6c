package com.sollerix.listening.utils;

import android.content.Context;

/**
 * Screen height and status bar height, in pixels.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusHeight(context);
    }
}
