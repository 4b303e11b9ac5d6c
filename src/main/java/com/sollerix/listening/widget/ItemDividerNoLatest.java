/*
 * Keeps the last item free of a divider gap by overriding the position hook. The setters return
 * this type, so chained calls stay typed as the subclass.
 */
package com.sollerix.listening.widget;

/**
 * 列表分割线（最后一项之后不留）：同 ItemDivider，但最后一项下方（或右侧）没有分割线。
 */
public class ItemDividerNoLatest extends ItemDivider {

    @Override
    public ItemDividerNoLatest setDividerColor(int color) {
        super.setDividerColor(color);
        return this;
    }

    @Override
    public ItemDividerNoLatest setDividerWith(int width) {
        super.setDividerWith(width);
        return this;
    }

    @Override
    protected boolean hasDividerAfter(int position, int itemCount) {
        // Example: with 5 items, positions 0 to 3 get a divider and position 4 does not.
        return position < itemCount - 1;
    }
}
