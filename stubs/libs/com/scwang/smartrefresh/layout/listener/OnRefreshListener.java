// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener), written for this
// project because the library is not served by any registry.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a refresh starts; the layout stays refreshing until finishRefresh(). */
public interface OnRefreshListener {

    /** @param refreshLayout the layout that started the refresh, never null */
    void onRefresh(RefreshLayout refreshLayout);
}
