/*
 * Delivers a list of community posts together with a refresh flag from the caller.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.CommunityHotBean;

import java.util.List;

public interface CommunityFocusListener {
    void setCommunityList(boolean isRefresh,List<CommunityHotBean> data);
}
