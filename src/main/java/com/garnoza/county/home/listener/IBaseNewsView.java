/*
 * View contract for a paged news list. Each load ends in complete, end or fail, and each is told
 * whether it was a refresh.
 */
package com.garnoza.county.home.listener;

import com.garnoza.county.home.bean.News;

import java.util.List;

public interface IBaseNewsView {

    void delNewsHint();

    void loadMoreComplete(boolean isRefresh, List<News> list);

    void loadMoreEnd(boolean isRefresh, List<News> list);

    void loadMoreFail(boolean isRefresh);

    void refreshAdapter();
}
