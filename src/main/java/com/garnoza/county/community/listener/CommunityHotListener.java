/*
 * Delivers community posts with a refresh flag, and separately a list of Community entries for a
 * column view.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityHotBean;

import java.util.List;

public interface CommunityHotListener {
    void setCommunityList(boolean isRefresh,List<CommunityHotBean> data);
    void setCommunityColumnData(List<Community> data);

}
