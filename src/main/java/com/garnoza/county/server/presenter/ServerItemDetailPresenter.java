/*
 * Pages a server list for one second-level category, chosen by setServerCategoryBean, into a
 * single growing list that the view also reads through getData. refreshData restarts at page 1 and
 * loadMoreData asks for the next page. Both go through loadData, whose callback appends the
 * results and tells the view whether the load completed, reached the end or failed. The page
 * counter and the refresh flag are shared between these calls and the asynchronous callback.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerCategoryBean;
import com.garnoza.county.server.bean.ServerModel2;
import com.garnoza.county.server.listener.ServerItemDetailListener;
import com.garnoza.county.server.mode.IServerModel;

import java.util.ArrayList;
import java.util.List;

public class ServerItemDetailPresenter extends BasePresenter<ServerItemDetailListener> {
    private List<ServerBean> data = new ArrayList<>();
    private ServerCategoryBean.Result serverCategoryBean;

    /**
     * Next page to request; it advances only after a page returns at least one item.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Read in the callback when the response arrives, not when the request was sent, so it decides
     * at that point whether the list is cleared before appending.
     */
    private boolean isRefresh = false;

    private IServerModel iServerModel = new IServerModel();

    public ServerItemDetailPresenter(ServerItemDetailListener mvpView) {
        super(mvpView);
    }

    /**
     * 下拉刷新
     */
    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }


    private void loadData() {
        // Without a category nothing is requested and the view gets no callback, so
        // setServerCategoryBean must be called before refreshing or loading more.
        if (serverCategoryBean != null) {
            // 二级类别 status 保留参数，目前新闻默认传1
            iServerModel.getServerList(pageIndex, pageSize, serverCategoryBean.sec_class_id,
                    "1", new ResListener<ServerModel2>() {
                        @Override
                        public void onSuccess(ServerModel2 o) {
                            if (o != null && o.data != null) {
                                List<ServerBean> lists = o.data;
                                if (isRefresh)
                                    data.clear();
                                if (lists != null && lists.size() > 0) {
                                    // Example: a refresh returning 15 items leaves pageIndex 2 and
                                    // 15 entries; a load-more that then returns 0 items calls
                                    // loadMoreEnd, and pageIndex stays 2.
                                    pageIndex++;
                                    data.addAll(lists);
                                    mvpView.loadMoreComplete(isRefresh, data);
                                } else {
                                    // 下拉刷新返回没有新闻，则返回空列表
                                    if (isRefresh) {
                                        mvpView.loadMoreComplete(isRefresh, data);
                                    } else {
                                        mvpView.loadMoreEnd(isRefresh, data);
                                    }
                                }
                                isRefresh = false;
                            }
                        }

                        @Override
                        public void errorContent(String errorContent) {
                            if (mvpView != null) {
                                mvpView.loadMoreFail(isRefresh);
                                isRefresh = false;
                            }
                        }
                    });
        }
    }

    /**
     * Returns the live list that the callbacks clear and extend, not a copy.
     */
    public List<ServerBean> getData() {
        return data;
    }

    public void setServerCategoryBean(ServerCategoryBean.Result serverCategoryBean) {
        this.serverCategoryBean = serverCategoryBean;
    }
}
