// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): the states a SmartRefreshLayout
// goes through while it is pulled, refreshes and loads more.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
