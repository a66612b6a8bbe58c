/*
 * Callbacks for a topic's post list: posts with a refresh flag, the topic's details, and a follow
 * result passed as a string code.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityHotBean;

import java.util.List;

public interface CommunityListListener {
    void setCommunityListData(boolean isRefresh, List<CommunityHotBean> data);
    void setTopicDetails(Community data);
    void setFocusTopic(String code);
}
