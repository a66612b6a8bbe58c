/*
 * Holds paging state and the article list for a view backed by IUserVideoView. refreshData resets
 * to page 1 and marks a refresh, loadMoreData keeps the page and clears the flag, and both go
 * through loadData.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.user.bean.UserArticleBean;
import com.garnoza.county.user.listenter.IUserVideoView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class UserVideoPresenter extends BasePresenter<IUserVideoView> {
    private Activity context;
    /**
     * The list returned by getData, so callers read this same object.
     */
    private List<UserArticleBean> data = new ArrayList<>();
    /**
     * 1-based page counter, reset to 1 by refreshData.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    private UserModel userModel;

    public UserVideoPresenter(IUserVideoView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();
    }
    
    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
    }


    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    public List<UserArticleBean> getData() {
        return data;
    }

}
