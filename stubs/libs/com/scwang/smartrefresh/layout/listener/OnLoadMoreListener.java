// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener), written for this
// project because the library is not served by any registry.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a load-more starts; the layout stays loading until finishLoadMore(). */
public interface OnLoadMoreListener {

    /** @param refreshLayout the layout that started the load-more, never null */
    void onLoadMore(RefreshLayout refreshLayout);
}
