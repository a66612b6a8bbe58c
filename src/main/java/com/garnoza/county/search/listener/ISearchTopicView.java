/*
 * View callbacks for paged topic search over community posts, each told whether the load was a
 * refresh.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.community.bean.CommunityHotBean;

import java.util.List;

public interface ISearchTopicView {
    void loadMoreComplete(boolean isRefresh, List<CommunityHotBean> data);

    void loadMoreEnd(boolean isRefresh, List<CommunityHotBean> data);

    void loadMoreFail(boolean isRefresh);
}
