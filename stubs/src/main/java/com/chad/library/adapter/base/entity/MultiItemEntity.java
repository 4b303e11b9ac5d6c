// Replacement for BaseRecyclerViewAdapterHelper (com.chad.library): an item that says which row
// layout it takes in a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /**
     * The view type of this item; BaseMultiItemQuickAdapter maps it to the layout given by addItemType.
     */
    int getItemType();
}
