/*
 * Callbacks for a paged blacklist: loading results, progress, and removal success at a list
 * position.
 */
package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserBlackBean;

import java.util.List;

public interface BlackListListener {
    void hideProgress();
    void loadMoreComplete(boolean isRefresh, List<UserBlackBean.Result> newData);
    void loadMoreEnd(boolean isRefresh,List<UserBlackBean.Result> newData);
    void loadMoreFail(boolean isRefresh);
    void removeBlackSuccess(int pos);
    void showProgress();
}
