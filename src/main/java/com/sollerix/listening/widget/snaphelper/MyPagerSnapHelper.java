/*
 * Changes PagerSnapHelper to snap items to the start edge instead of the centre. findSnapView
 * picks the attached child whose decorated start lies nearest the padded start of the list.
 * calculateDistanceToFinalSnap returns how far to scroll so that this start lands exactly on the
 * padded start. The two OrientationHelpers are cached and are only rebuilt when a different layout
 * manager is passed in.
 */
package com.sollerix.listening.widget.snaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按页吸附，但对齐到列表顶部（横向时为左边）而不是居中：停下后开头离列表起点最近的一项对齐到起点。
 */
public class MyPagerSnapHelper extends PagerSnapHelper {

    /**
     * Cached to avoid building a helper on every snap call; each one is tied to the layout manager
     * it was created for.
     */
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // Positive when the view starts past the padded start edge, negative when it is partly
            // scrolled off. A start at 130 px with 16 px padding gives 114, so scrolling forward
            // by 114 aligns it.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper;
        // Vertical is checked first, so for a layout manager that scrolls both ways, only vertical
        // distance decides the snap view, while calculateDistanceToFinalSnap still fills both
        // axes.
        if (layoutManager.canScrollVertically()) {
            helper = getVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            helper = getHorizontalHelper(layoutManager);
        } else {
            return null;
        }
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        int start = helper.getStartAfterPadding();
        // Only attached children are compared; with none, null comes back and there is no snap
        // target.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // Absolute distance, so a child starting 30 px above the edge beats one 50 px below
            // it. On a tie the earlier child in layout order is kept, because the comparison is
            // strict.
            int distance = Math.abs(helper.getDecoratedStart(child) - start);
            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager changes, because an OrientationHelper measures through
        // the one it was created with.
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
