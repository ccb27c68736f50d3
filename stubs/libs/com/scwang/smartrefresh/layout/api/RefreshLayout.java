// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api), written for this project
// because the library is not served by any registry. It holds only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes its content on a pull down and loads more on a pull up. The listeners
 * receive it, and {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} implements it.
 */
public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    boolean isEnableLoadMore();

    boolean isRefreshing();

    boolean isLoading();

    void finishRefresh();

    void finishLoadMore();

    /**
     * Starts a refresh at once, as if the user had pulled down: the refresh listener runs before
     * this returns. Returns false, doing nothing, when refresh is off, a refresh or load-more is
     * already running, or no refresh listener is set.
     */
    boolean autoRefresh();
}
