// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x): the layout as its
// refresh listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Starts a refresh as a pull would: shows the header and calls the refresh listener. */
    boolean autoRefresh();

    /** Ends the refresh (hides the header) after the given delay in ms. */
    RefreshLayout finishRefresh(int delayed);
}
