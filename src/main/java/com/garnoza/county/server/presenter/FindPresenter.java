/*
 * Pages through a server list for a discovery screen and fetches its banner, passing results to
 * the view listener. refreshData resets pageIndex to 1 and sets isRefresh, while loadMoreData
 * keeps the current page; both then call loadData. loadData's callback clears the accumulated list
 * only on a refresh, appends each non-empty page and advances pageIndex. It then chooses
 * loadMoreComplete, loadMoreEnd or loadMoreFail. getData returns the same list instance that the
 * callbacks change.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.FindBean;
import com.garnoza.county.server.bean.ServerBannerModel;
import com.garnoza.county.server.listener.FindListener;
import com.garnoza.county.server.mode.IServerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class FindPresenter extends BasePresenter<FindListener> {
    /**
     * Holds every page loaded since the last refresh, and the view receives this same instance on
     * each callback.
     */
    private List<FindBean> data = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and moves forward only after a page comes back with
     * items.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private IServerModel iServerModel;
    /**
     * Read inside the async callback, so it reflects whichever of refreshData or loadMoreData ran
     * last when the response arrives.
     */
    private boolean isRefresh = false;

    public FindPresenter(FindListener mvpView) {
        super(mvpView);
        iServerModel = new IServerModel();
    }

    /**
     * 获取banner
     */
    public void loadBanner() {
        iServerModel.loadBanner(new ResListener<ServerBannerModel>() {
            @Override
            public void onSuccess(ServerBannerModel o) {
                // A null model, null data or an empty list all lead to setBanner(null).
                if (o != null && o.data != null && o.data.size() > 0) {
                    if (mvpView != null) {
                        mvpView.setBanner(o.data);
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.setBanner(null);
                    }
                }
            }
        });
    }

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    private void loadData() {
        iServerModel.getServerList2("", pageIndex, pageSize, new ResListener<FindBean>() {
            @Override
            public void onSuccess(FindBean o) {
                if (o != null && o.res != null) {
                    List<FindBean> lists = o.res;
                    // The list is cleared only once a usable response arrives, so a refresh that
                    // fails keeps the previous items.
                    if (isRefresh) {
                        data.clear();
                    }
                    if (lists != null && lists.size() > 0) {
                        // Example: a refresh loads page 1 with items and pageIndex becomes 2, so
                        // the next loadMoreData requests page 2. An empty page leaves pageIndex
                        // unchanged.
                        pageIndex++;
                        // Only the first item of each appended page gets adapterType 2.
                        lists.get(0).adapterType = 2;
                        data.addAll(lists);
                        if (mvpView != null) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        }
                    } else if (mvpView != null) {
                        if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                    }
                    isRefresh = false;
                } else {
                    // A null body or null res takes the same failure path as a network error.
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.loadMoreFail(isRefresh);
                    // isRefresh is reset here only when a view is attached.
                    isRefresh = false;
                }
            }
        });
    }

    public List<FindBean> getData() {
        return data;
    }
}
