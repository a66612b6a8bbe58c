/*
 * Pages the general server list into one list whose first entry is a banner placeholder,
 * ServerBean(1), for the view's header, and separately loads the top-level server categories.
 * refreshData restarts at page 1 and loadMoreData asks for the next page. Both end in loadData,
 * whose callback rebuilds or extends the list and reports complete, end or failure to the view.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerCategoryBean;
import com.garnoza.county.server.bean.ServerModel2;
import com.garnoza.county.server.listener.ServerListener;
import com.garnoza.county.server.mode.IServerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 客户端/我的--便民服务
 */
public class ServerPresenter extends BasePresenter<ServerListener> {
    private List<ServerBean> data = new ArrayList<>();

    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;

    private IServerModel iServerModel = new IServerModel();

    public ServerPresenter(ServerListener mvpView) {
        super(mvpView);
    }

    /**
     * 下拉刷新
     */
    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        // 服务页面的首页Banner
        if (data.size() <= 0) {
            ServerBean headerBanner = new ServerBean(1);
            data.add(headerBanner);
        }
        loadData();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    /**
     * 获取服务大类
     */
    public void loadServerCategory() {
        iServerModel.loadServerCategory(new ResListener<ServerCategoryBean>() {
            @Override
            public void onSuccess(ServerCategoryBean o) {
                // The view is called only for a result that checkResult accepts and that holds at
                // least one category; otherwise nothing is reported.
                if (checkResult(o) && o != null && o.data != null && o.data.size() > 0) {
                    if (mvpView != null) {
                        mvpView.setServerCategory(o.data);
                    }
                }
            }
        });
    }

    private void loadData() {
        // 一级类别（页面禁用）_sec_class_id 保留参数，目前新闻默认传0_status 保留参数，目前新闻默认传2
        iServerModel.getServerList(pageIndex, pageSize, "0",
                "2", new ResListener<ServerModel2>() {
                    @Override
                    public void onSuccess(ServerModel2 o) {
                        // A detached view ends the callback early, leaving isRefresh and pageIndex
                        // unchanged.
                        if (mvpView == null) {
                            return;
                        }
                        if (o != null && o.data != null) {
                            List<ServerBean> lists = o.data;
                            if (isRefresh) {
                                data.clear();
                                // Re-adding the banner after clearing keeps it at index 0; for
                                // example, a refresh that returns 15 items leaves 16 entries and
                                // pageIndex 2.
                                data.add(new ServerBean(1));
                            }
                            if (lists != null && lists.size() > 0) {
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
                        } else {
                            // A missing body or data list is routed through the error path, so the
                            // view gets loadMoreFail rather than no callback at all.
                            errorContent("");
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

    /**
     * Returns the live list the callbacks modify, not a copy.
     */
    public List<ServerBean> getData() {
        return data;
    }
}
