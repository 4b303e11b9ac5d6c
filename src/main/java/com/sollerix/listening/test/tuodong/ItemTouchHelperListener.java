/*
 * Callbacks for reordering a list by dragging and for deleting items, given as adapter positions.
 */
package com.sollerix.listening.test.tuodong;

public interface ItemTouchHelperListener {
    void onItemMove(int frompos, int topos);

    void onItemDelete(int pos);
}
