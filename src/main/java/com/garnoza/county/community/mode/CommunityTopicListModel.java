/*
 * Contract for loading Community topic lists: followed topics, a paged general list, and paged
 * title search and selection, all answering with CommunityTop.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.community.bean.CommunityTop;
import com.garnoza.county.net.listener.ResListener;

public interface CommunityTopicListModel {
    void setFollowTopicListData(ResListener<CommunityTop> listener);
    void setTopicListData(int page,ResListener<CommunityTop> listener);
    void setSearchTopicListData(String title, int page, int pageSize, ResListener<CommunityTop> listener);
    void setSelectTopicList(String title, int page,int pageSize, ResListener<CommunityTop> callback);
}
