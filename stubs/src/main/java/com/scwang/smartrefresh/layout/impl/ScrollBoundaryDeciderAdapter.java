// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): decides whether the content is at
// its top (a pull down refreshes) or at its bottom (a pull up loads more).
package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;

public class ScrollBoundaryDeciderAdapter {

    /**
     * True when no visible scrolling view in the content can scroll further up.
     */
    public boolean canRefresh(View content) {
        return content != null && !canScroll(content, -1);
    }

    /**
     * True when no visible scrolling view in the content can scroll further down.
     */
    public boolean canLoadMore(View content) {
        return content != null && !canScroll(content, 1);
    }

    // Whether the view, or a visible descendant inside its parent's visible area (so off-screen
    // ViewPager pages do not count), can scroll in this direction. Only containers count: a
    // TextView whose text outgrows it does not stop a pull.
    private static boolean canScroll(View view, int direction) {
        if (view instanceof ViewGroup && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int left = group.getScrollX();
            int right = left + group.getWidth();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float childLeft = child.getLeft() + child.getTranslationX();
                float childRight = child.getRight() + child.getTranslationX();
                if (childRight <= left || childLeft >= right) {
                    continue;
                }
                if (canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
