// Replacement for FlycoTabLayout (com.flyco.tablayout): told when a tab is picked.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /**
     * A tab other than the current one was picked.
     */
    void onTabSelect(int position);

    /**
     * The current tab was picked again.
     */
    void onTabReselect(int position);
}
