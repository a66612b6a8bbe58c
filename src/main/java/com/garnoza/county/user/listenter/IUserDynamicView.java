package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserDynamicBean;

import java.util.List;

/**
 * Callbacks for a user's paged posts: page results, the final page, failure and progress, plus
 * removing the row at a given position.
 */
public interface IUserDynamicView {
    void showProgress();
    void hideProgress();
    void loadMoreComplete(boolean isRefresh,List<UserDynamicBean> list);
    void loadMoreEnd(boolean isRefresh,List<UserDynamicBean> list);
    void loadMoreFail(boolean isRefresh);
    void notifyItemRemoved(int pos);
}
