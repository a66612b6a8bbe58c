/*
 * Callbacks for a paged list of Community entries: initial data, a completed page, a final page
 * and a failed load, each tagged with a refresh flag.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.Community;

import java.util.List;

public interface CommunityTopicListListener {
    void setHistoryData(boolean isRefresh, List<Community> lists);
    void loadMoreComplete(boolean isRefresh, List<Community> lists);
    void loadMoreFail(boolean isRefresh);
    void loadMoreEnd(boolean isRefresh, List<Community> lists);
}
