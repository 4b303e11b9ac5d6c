package com.sollerix.listening.utils;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls a NestedScrollView smoothly to a point (pixels inside its content).
 */
public class WidgetUtil {

    public static void scrollToPosition(int x, int y, NestedScrollView scrollView) {
        scrollView.smoothScrollTo(x, y);
    }
}
