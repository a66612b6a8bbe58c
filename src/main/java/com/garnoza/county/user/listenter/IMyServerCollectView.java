package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.ServerCollectBean;

import java.util.List;

/**
 * Callbacks for a paged list of collected services: each page's results, the final page, failure,
 * adapter refresh and progress toggles.
 */
public interface IMyServerCollectView {
    void loadMoreComplete(boolean isRefresh, List<ServerCollectBean.Result> list);
    void loadMoreEnd(boolean isRefresh,List<ServerCollectBean.Result> list);
    void loadMoreFail(boolean isRefresh);
    void refreshAdapter();
    void showProgress();
    void hideProgress();
}
