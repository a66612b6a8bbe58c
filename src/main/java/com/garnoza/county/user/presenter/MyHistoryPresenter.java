/*
 * Pages the signed-in user's reading history into a local list that the view shares, and deletes
 * history entries on the server. refreshData and loadMoreData set isRefresh and pageIndex, then
 * loadData sends one page request; its callback uses isRefresh to choose between replacing and
 * appending. The callback moves pageIndex forward only after a non-empty page, and a failed
 * refresh restores the index held before it. A confirmed delete either clears the list or drops
 * the matching news_id entries, and then asks the view to redraw.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.mode.INewsDetailModel;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IMyHistoryView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的阅读历史
 */

public class MyHistoryPresenter extends BasePresenter<IMyHistoryView> {

    /**
     * Used for requests and dialogs, and for the isFinishing checks that stop late callbacks from
     * touching a closing screen.
     */
    private Activity context;
    private UserModel userModel;
    /**
     * Holds the items of every page loaded since the last refresh; the same instance goes to the
     * view and out of getData, so edits here show there.
     */
    private List<News> data = new ArrayList<>();
    /**
     * 1-based page to request next; an empty load-more leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Page index held before the latest refresh, restored if that refresh fails.
     */
    private int pageIndexBeforeRefresh = 1;
    private int pageSize = 15;
    /**
     * True only from refreshData until its response; it is reset to false on success and on
     * failure.
     */
    private boolean isRefresh = false;
    private INewsDetailModel iNewsDetailModel;

    public MyHistoryPresenter(IMyHistoryView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();
        iNewsDetailModel = new NewsDetailImpl();
    }

    public void refreshData() {
        // Example: after two pages pageIndex is 3, so 3 is saved and 1 requested; if that fails, 3
        // comes back and load-more continues after the shown items.
        pageIndexBeforeRefresh = pageIndex;
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        userModel.getMyReadHistoryList(context, pageIndex, pageSize, new ResListener<NewsModel>() {
            @Override
            public void onSuccess(NewsModel o) {
                if (isFinishing(context)) {
                    return;
                }
                // A body without res or res.data is handled like a network failure, through
                // errorContent with an empty message.
                if (o != null && o.res != null && o.res.data != null) {
                    List<News> lists = o.res.data;
                    // The list is cleared only when the refresh page arrives, so the old items
                    // stay on screen while the request is pending.
                    if (isRefresh) {
                        data.clear();
                    }
                    if (lists != null && lists.size() > 0) {
                        pageIndex += 1;
                        data.addAll(lists);
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else {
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
                if (isRefresh) {
                    // Only a refresh changed pageIndex before its request, so only a refresh is
                    // rolled back.
                    pageIndex = pageIndexBeforeRefresh;
                }
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        });
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    public List<News> getData() {
        return data;
    }

    public void deleteHistoryAll() {
        // Type 1 means delete-all: no ids are given, and on success the whole local list is
        // cleared instead of matched.
        deleteHistory(null, 1);
    }

    public void deleteHistory(List<String> ids) {
        deleteHistory(ids, 0);
    }

    private void deleteHistory(final List<String> ids, final int type) {
        mvpView.showProgress();
        // The ids are sent as a JSON string made by Gson, along with the current user's id.
        iNewsDetailModel.deleteHistory(context, new Gson().toJson(ids), UserManager.getInstance().getUserId(), new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (isFinishing(context)) {
                    return;
                }
                // If checkResult rejects the response, the local list is left as it was.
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
     * Matches are gathered first and removed after the loops, because removing from data while
     * iterating it would throw ConcurrentModificationException. Example: items A, B, C with ids
     * [B, X] leave A, C; null ids never match.
     */
    private void removeCollect(List<String> ids) {
        if (ids != null && ids.size() > 0 && data != null && data.size() > 0) {
            List<News> list = new ArrayList<>();
            for (News bean : data) {
                for (String str : ids) {
                    if (str != null && str.equals(bean.news_id)) {
                        list.add(bean);
                    }
                }
            }
            data.removeAll(list);
        }
    }
}
