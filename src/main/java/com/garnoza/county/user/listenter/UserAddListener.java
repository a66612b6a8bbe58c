package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserFansBean;

import java.util.List;

/**
 * Callbacks for a paged user list with follow actions: page results, final page, failure, adapter
 * refresh, progress, and follow or unfollow success at a position.
 */
public interface UserAddListener {
    void loadMoreComplete(boolean isRefresh, List<UserFansBean.Result> data);

    void loadMoreEnd(boolean isRefresh, List<UserFansBean.Result> data);

    void loadMoreFail(boolean isRefresh);

    void refreshAdapter();

    void showProgress();

    void hideProgress();

    void followSuccess(int pos);

    void delFollowSuccess(int pos);
}
