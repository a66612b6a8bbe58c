/*
 * Pages through the user's saved news items with the same refresh and load-more pattern used for
 * messages, keeping the list in data for the view. A refresh asks for page 1 directly, and
 * pageIndex is reset only once the response arrives. Deletion goes through the news detail model's
 * collect call with action 2, and the local list is pruned after the server confirms.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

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
import com.garnoza.county.user.listenter.IMyCollectView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的收藏
 */

public class MyCollectPresenter extends BasePresenter<IMyCollectView> {
    private UserModel userModel;
    private Activity context;
    private List<News> data = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * True while a refresh is in flight. Each response or failure resets it.
     */
    private boolean isRefresh = false;
    private INewsDetailModel iNewsDetailModel;

    public MyCollectPresenter(IMyCollectView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();
        iNewsDetailModel = new NewsDetailImpl();
    }

    public void refreshData() {
        isRefresh = true;
        loadData();
    }


    private void loadData() {
        // Because pageIndex is reset only on a successful refresh response, a failed refresh
        // leaves the old page position for the next load-more.
        userModel.getMyCollectList(context, isRefresh ? 1 : pageIndex, pageSize, new ResListener<NewsModel>() {
            @Override
            public void onSuccess(NewsModel result) {
                if (!isFinishing(context)) {
                    if (result != null && result.res != null && result.res.data != null) {
                        List<News> lists = result.res.data;
                        if (isRefresh) {
                            data.clear();
                            // Example: when a refresh returns items, pageIndex goes from 1 to 2 a
                            // few lines below, so the next load-more asks for page 2.
                            pageIndex = 1;
                        }
                        if (lists != null && lists.size() > 0) {
                            pageIndex++;
                            data.addAll(lists);
                            mvpView.loadMoreComplete(isRefresh, data);

                        } else if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                        isRefresh = false;
                    } else {
                        errorContent("");
                    }
                }
            }


            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    // isRefresh is passed before it is reset, so the view can tell a failed
                    // refresh from a failed load-more.
                    mvpView.loadMoreFail(isRefresh);
                    isRefresh = false;

                }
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

    /**
     * The public entry always uses type 0, which removes only the given ids from the local list.
     */
    public void deleteCollect(List<String> ids) {
        deleteCollect(ids, 0);
    }

    /**
     * The ids are joined by AppUtils.parseArrayToStr and sent with the user id and action 2. After
     * a success, type 1 empties the whole local list and any other type removes only the matching
     * items.
     */
    private void deleteCollect(final List<String> ids, final int type) {
        mvpView.showProgress();
        iNewsDetailModel.collect(context, AppUtils.parseArrayToStr(ids), UserManager.getInstance().getUserId(), 2, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (!isFinishing(context)) {
                    if (checkResult(result)) {
                        if (type == 1) {

                            data.clear();
                        } else {
                            removeCollect(ids);
                        }
                        mvpView.refreshAdapter();
                        mvpView.hideProgress();
                    }
                }

            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);

                }

            }
        });
    }

    /**
     * Gathers matches by news_id and then calls removeAll, which avoids changing data while it is
     * being iterated. A null id never matches.
     */
    private void removeCollect(List<String> ids) {
        if (ids != null && ids.size() > 0) {
            if (data != null && data.size() > 0) {
                List<News> list = new ArrayList<>();
                for (News bean : data) {
                    for (String id : ids) {
                        if (id != null && id.equals(bean.news_id)) {
                            list.add(bean);
                        }
                    }
                }
                data.removeAll(list);
            }
        }
    }
}
