/*
 * Single onItemClick callback that passes only the int position of the item.
 */
package com.sollerix.listening.ilistener;

public interface OnItemClickListener {
    void onItemClick(int position);

}
