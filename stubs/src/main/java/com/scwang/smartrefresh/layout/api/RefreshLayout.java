// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): the layout handed to refresh and
// load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /**
     * Ends a load-more: the footer slides away and the layout returns to RefreshState.None.
     */
    RefreshLayout finishLoadMore();
}
