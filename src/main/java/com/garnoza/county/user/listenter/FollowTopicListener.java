/*
 * Paged callbacks for followed topics; isRefresh marks whether the page came from a refresh or a
 * later load.
 */
package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.FollowTopicModel;

import java.util.List;

public interface FollowTopicListener {
    void loadMoreComplete(boolean isRefresh, List<FollowTopicModel.Result> newData);
    void loadMoreEnd(boolean isRefresh, List<FollowTopicModel.Result> newData);
    void loadMoreFail(boolean isRefresh);
}
