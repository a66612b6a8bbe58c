/*
 * Single callback that hands a list of community posts to its implementer.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.CommunityHotBean;

import java.util.List;

public interface SearchFeedListener {
    void setCommunityList(List<CommunityHotBean> lists);
}
