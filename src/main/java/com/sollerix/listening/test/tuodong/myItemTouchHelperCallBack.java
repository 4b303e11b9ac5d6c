/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperListener. A drag reports its source
 * and target adapter positions through onItemMove, and a finished swipe reports its position
 * through onItemDelete. Up/down dragging is offered only while AlbumDetailActivity.isCanDrag is
 * true, and that flag is read again each time ItemTouchHelper asks for movement flags. A drag
 * starts on long press.
 */
package com.sollerix.listening.test.tuodong;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.utils.LogUtil;

public class myItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    private ItemTouchHelperListener itemTouchHelperListener;

    public myItemTouchHelperCallBack(ItemTouchHelperListener itemTouchHelperListener) {
        this.itemTouchHelperListener = itemTouchHelperListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int fl = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        LogUtil.e("合集--------允许上下拖动-------原始:" + (fl));
        // When isCanDrag is false, the drag flags become 0, so a long press starts nothing, while
        // the LEFT swipe flag stays set.
        fl = AlbumDetailActivity.isCanDrag ? fl : 0;
        LogUtil.e("合集--------允许上下拖动-------最终:" + fl);
        int swipeFlags = ItemTouchHelper.LEFT;
        return makeMovementFlags(fl, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move has happened, so the listener must reorder
        // its own data and notify the adapter to match.
        itemTouchHelperListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        itemTouchHelperListener.onItemDelete(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
