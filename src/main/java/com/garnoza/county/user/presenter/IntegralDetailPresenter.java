package com.garnoza.county.user.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.user.bean.UserIntegralBean;
import com.garnoza.county.user.listenter.IntegralDetailListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the points detail list; rows come from fixed local entries, not from the model.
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
        // The same two fixed rows are added on every call; a refresh clears the list first, a
        // load-more adds two more rows. pageIndex and pageSize are not used.
        if (isRefresh) {
            data.clear();
        }
        List<UserIntegralBean> userFansBeans = new ArrayList<>();
        userFansBeans.add(new UserIntegralBean("优质评论", "1"));
        userFansBeans.add(new UserIntegralBean("每日签到", "1"));
        data.addAll(userFansBeans);
        mvpView.loadMoreComplete(isRefresh, data);
    }

    public List<UserIntegralBean> getData() {
        return data;
    }
}
