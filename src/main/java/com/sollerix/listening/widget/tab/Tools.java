package com.sollerix.listening.widget.tab;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Small helpers for the tab bar: screen size in pixels and empty-list check.
 */
public class Tools {

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
