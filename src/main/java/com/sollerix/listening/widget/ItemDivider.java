/*
 * RecyclerView decoration that adds divider space after items and paints it. getItemOffsets
 * chooses the gap sides from the layout manager: grids get a bottom gap plus a right gap for every
 * column except the last, horizontal lists get a right gap, and all others get a bottom gap.
 * onDraw fills the trailing gap of each visible child with the paint color. Both passes ask
 * hasDividerAfter, so a subclass can leave out gaps for some positions.
 */
package com.sollerix.listening.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线（含最后一项之后）：纵向列表在每项下方、横向列表在每项右侧留出 dividerWith 像素并涂上分割线颜色；
 * 网格列表另在同一行的相邻项之间留出同样的间隔。
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    /**
     * In pixels. The default of 0 leaves no space and makes onDraw draw nothing.
     */
    private int mDividerWith;

    public ItemDivider setDividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    /**
     * @param width 分割线宽度，单位像素
     */
    public ItemDivider setDividerWith(int width) {
        mDividerWith = width;
        return this;
    }

    /**
     * 该位置的项之后是否留分割线；本类每一项都留
     */
    protected boolean hasDividerAfter(int position, int itemCount) {
        // Hook for subclasses; ItemDividerNoLatest overrides it.
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Checked before isHorizontal because GridLayoutManager is a LinearLayoutManager.
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            outRect.bottom = hasDividerAfter(position, state.getItemCount()) ? mDividerWith : 0;
            // Assumes every item takes one span. Example: with 3 spans, positions 0, 1, 3 and 4
            // get a right gap, while 2 and 5 do not.
            outRect.right = (position % spanCount) < spanCount - 1 ? mDividerWith : 0;
        } else if (isHorizontal(manager)) {
            outRect.right = hasDividerAfter(position, state.getItemCount()) ? mDividerWith : 0;
        } else {
            outRect.bottom = hasDividerAfter(position, state.getItemCount()) ? mDividerWith : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is painted when the width is 0 or the color is 0 (fully transparent).
        if (mDividerWith <= 0 || mPaint.getColor() == 0) {
            return;
        }
        // Grids always get lines painted below their items; the column gaps are left unpainted.
        boolean horizontal = isHorizontal(parent.getLayoutManager())
                && !(parent.getLayoutManager() instanceof GridLayoutManager);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasDividerAfter(position, itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // Starts past the child's margin so the paint lands in the offset gap.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop(), left + mDividerWith, child.getBottom(), mPaint);
            } else {
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerWith, mPaint);
            }
        }
    }

    private static boolean isHorizontal(RecyclerView.LayoutManager manager) {
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }
}
