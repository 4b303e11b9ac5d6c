/*
 * Single itemClick callback that identifies the item only by its int position.
 */
package com.sollerix.listening.ilistener;

public interface OnAdapterItemClickListener {
    void itemClick(int position);
}
