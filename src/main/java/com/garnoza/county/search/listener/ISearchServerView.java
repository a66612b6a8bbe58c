/*
 * View callbacks for paged service search: page loaded, list exhausted or load failed, each
 * flagged as a refresh or not.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.server.bean.ServerBean;

import java.util.List;

public interface ISearchServerView {
    void loadMoreComplete(boolean isRefresh, List<ServerBean> data);

    void loadMoreEnd(boolean isRefresh, List<ServerBean> data);

    void loadMoreFail(boolean isRefresh);
}
