package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserArticleBean;

import java.util.List;

/**
 * Paged loading callbacks for a user's UserArticleBean items: page results, the final page and
 * failure.
 */
public interface IUserVideoView {
    void loadMoreComplete(boolean isRefresh, List<UserArticleBean> list);
    void loadMoreEnd(boolean isRefresh,List<UserArticleBean> list);
    void loadMoreFail(boolean isRefresh);
}
