/*
 * Contract for fetching one page of community posts filtered by user and type ids.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.net.listener.ResListener;

public interface CommunityDynamicModel {
    void setCommunityList(String userid,String tztype_id,String tztype,int page, ResListener<CommunityBase> listener);
}
