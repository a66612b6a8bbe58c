/*
 * Pages the user's saved service collections into a shared list and cancels selected entries on
 * the server. refreshData resets to page 1, and loadMoreData continues from pageIndex; both go
 * through loadData, whose callback replaces the list on refresh, appends otherwise, and moves the
 * page forward only after a non-empty result. The same literal "1" goes to both the list request
 * and the cancel request. After a confirmed cancel, the matching entries are removed locally and
 * the view redraws.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.ServerCollectBean;
import com.garnoza.county.user.listenter.IMyServerCollectView;
import com.garnoza.county.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务收藏
 */

public class MyServerCollectPresenter extends BasePresenter<IMyServerCollectView> {

    private Activity context;
    private IServerModel serverModel;
    /**
     * Holds the items of all pages since the last refresh; the same instance is passed to the view
     * and returned by getData.
     */
    private List<ServerCollectBean.Result> data = new ArrayList<>();
    /**
     * Next page to request; it stays put when a load-more returns nothing.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;

    public MyServerCollectPresenter(IMyServerCollectView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        serverModel = new IServerModel();
    }

    public void refreshData() {
        // The previous index is not kept, so after a failed refresh the next load-more starts
        // again from page 1.
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        serverModel.getMyServerCollectList(context, pageIndex, pageSize, "1", new ResListener<ServerCollectBean>() {
            @Override
            public void onSuccess(ServerCollectBean o) {
                if (isFinishing(context)) {
                    return;
                }
                // A null body or null data goes through errorContent with an empty message, just
                // like a network failure.
                if (o != null && o.data != null) {
                    List<ServerCollectBean.Result> lists = o.data;
                    // Existing items are cleared only once the refresh response is in hand.
                    if (isRefresh) {
                        data.clear();
                    }
                    if (lists != null && lists.size() > 0) {
                        pageIndex += 1;
                        data.addAll(lists);
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else {
                        // An empty page completes a refresh with an empty list, but tells a
                        // load-more that the end has been reached.
                        if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                    }
                    isRefresh = false;
                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context)) {
                    return;
                }
                // The view learns whether a refresh or a load-more failed; the flag is then reset
                // either way.
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        });
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }


    public void deleteCollect(List<String> ids) {
        deleteCollect(ids, 0);
    }

    private void deleteCollect(final List<String> ids, final int type) {
        mvpView.showProgress();
        // The ids are joined into one string by AppUtils.parseArrayToStr before they are sent.
        serverModel.collectCancel(AppUtils.parseArrayToStr(ids), "1", new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (isFinishing(context)) {
                    return;
                }
                // Only a response accepted by checkResult changes the list and hides the progress
                // indicator.
                if (checkResult(o)) {
                    if (type == 1) {
                        data.clear();
                    } else {
                        removeCollect(ids);
                    }
                    mvpView.refreshAdapter();
                    mvpView.hideProgress();
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context)) {
                    return;
                }
                mvpView.hideProgress();
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    /**
     * Drops entries whose bs_collec_cont_id equals any of ids, collecting them first so data is
     * not changed while it is being iterated. Example: ids [7] removes the entry with id 7 and
     * keeps the rest.
     */
    private void removeCollect(List<String> ids) {
        if (ids != null && ids.size() > 0 && data != null && data.size() > 0) {
            List<ServerCollectBean.Result> list = new ArrayList<>();
            for (ServerCollectBean.Result bean : data) {
                for (String str : ids) {
                    if (str != null && str.equals(bean.bs_collec_cont_id)) {
                        list.add(bean);
                    }
                }
            }
            data.removeAll(list);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later loads and deletions.
     */
    public List<ServerCollectBean.Result> getData() {
        return data;
    }
}
