// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): a view that SmartRefreshLayout
// shows above its content while it is pulled down and refreshing.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    /**
     * Told by the layout each time its state changes, so the header can show it.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
