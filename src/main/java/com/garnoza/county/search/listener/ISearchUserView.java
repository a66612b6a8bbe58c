/*
 * View callbacks for paged user search, plus follow and unfollow results keyed by list position,
 * and progress show and hide around those requests.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.user.bean.UserFansBean;

import java.util.List;

public interface ISearchUserView {
    void loadMoreComplete(boolean isRefresh, List<UserFansBean.Result> data);

    void loadMoreEnd(boolean isRefresh, List<UserFansBean.Result> data);

    void loadMoreFail(boolean isRefresh);

    void followSuccess(int position);

    void delFollowSuccess(int position);

    void showProgress();

    void hideProgress();
}
