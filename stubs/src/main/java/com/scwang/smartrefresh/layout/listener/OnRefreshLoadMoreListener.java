// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): told when a refresh or a
// load-more starts.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
