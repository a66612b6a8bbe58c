package com.garnoza.county.user.listenter;

import com.garnoza.county.home.bean.News;

import java.util.List;

/**
 * Callbacks for a user's paged News articles: each page's results, the final page, failure,
 * adapter refresh and progress toggles.
 */
public interface IUserArticleView {
    void loadMoreComplete(boolean isRefresh, List<News> list);
    void loadMoreEnd(boolean isRefresh,List<News> list);
    void loadMoreFail(boolean isRefresh);
    void refreshAdapter();
    void showProgress();
    void hideProgress();
}
