// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener), written for this
// project because the library is not served by any registry.
package com.scwang.smartrefresh.layout.listener;

/** Both listeners in one, for SmartRefreshLayout.setOnRefreshLoadMoreListener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
