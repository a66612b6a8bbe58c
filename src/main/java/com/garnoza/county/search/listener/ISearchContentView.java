/*
 * View callbacks for paged news search results, each told whether the load was a refresh.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.home.bean.News;

import java.util.List;

public interface ISearchContentView {
    void loadMoreComplete(boolean isRefresh, List<News> data);

    void loadMoreEnd(boolean isRefresh, List<News> data);

    void loadMoreFail(boolean isRefresh);
}
