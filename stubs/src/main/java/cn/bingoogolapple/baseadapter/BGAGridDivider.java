/*
 * Replacement for the BGABaseAdapter library: an ItemDecoration that puts an equal gap (a
 * dimension resource) between the cells of a grid, none on the outer edges.
 */
package cn.bingoogolapple.baseadapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BGAGridDivider extends RecyclerView.ItemDecoration {

    private final int mSpaceResId;

    private BGAGridDivider(int spaceResId) {
        mSpaceResId = spaceResId;
    }

    public static BGAGridDivider newInstanceWithSpaceRes(int spaceResId) {
        return new BGAGridDivider(spaceResId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int space = parent.getResources().getDimensionPixelSize(mSpaceResId);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (!(lm instanceof GridLayoutManager) || position == RecyclerView.NO_POSITION) {
            outRect.set(0, position > 0 ? space : 0, 0, 0);
            return;
        }
        GridLayoutManager glm = (GridLayoutManager) lm;
        int spanCount = glm.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        // 每列分到的左右间距之和相等，列与列之间正好一个 space
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = row > 0 ? space : 0;
        outRect.bottom = 0;
    }
}
