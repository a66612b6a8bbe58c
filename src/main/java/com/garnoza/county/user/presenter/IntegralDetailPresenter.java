/*
 * Keeps the current user's points records in one list, loads them page by page on refresh or
 * load-more, and reports each successful page to the view.
 */
package com.garnoza.county.user.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.bean.BaseListModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.UserIntegralBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IntegralDetailListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the points detail list: pages of 15 of the user's points records from the model.
 */
public class IntegralDetailPresenter extends BasePresenter<IntegralDetailListener> {

    private List<UserIntegralBean> data = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    private UserModel userModel;

    public IntegralDetailPresenter(IntegralDetailListener mvpView) {
        super(mvpView);
        userModel = new UserModelImpl();
    }

    public void refreshData(){
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    public void loadMoreData(){
        isRefresh = false;
        loadData();
    }

    private void loadData(){
        // The first argument is passed as null and the user id comes from UserManager. No
        // errorContent override is given, so failures fall to ResListener's own handling.
        userModel.getUserIntegralList(null, UserManager.getInstance().getUserId(), pageIndex, pageSize, new ResListener<BaseListModel<UserIntegralBean>>() {
            @Override
            public void onSuccess(BaseListModel<UserIntegralBean> o) {
                // A null view, reply or list drops the response without touching data or
                // isRefresh.
                if (mvpView != null && o != null && o.data != null) {
                    if (isRefresh) {
                        data.clear();
                    }
                    // Unlike the other list presenters, an empty page still reports
                    // loadMoreComplete and never loadMoreEnd. pageIndex stays put, so the next
                    // load asks for the same page again. Example: after a refresh of 15 records
                    // pageIndex is 2, and an empty page 2 leaves it at 2.
                    if (o.data.size() > 0) {
                        pageIndex++;
                        data.addAll(o.data);
                    }
                    mvpView.loadMoreComplete(isRefresh, data);
                    isRefresh = false;
                }
            }
        });
    }

    public List<UserIntegralBean> getData() {
        return data;
    }
}
