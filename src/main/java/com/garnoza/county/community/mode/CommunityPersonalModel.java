/*
 * Contract for loading one page of a user's personal community data, identified by uid and userid.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.community.bean.CommunityPersonalBean;
import com.garnoza.county.net.listener.ResListener;

public interface CommunityPersonalModel {
    void setPersonalData(String uid, String apiToken, String userid, int page, ResListener<CommunityPersonalBean> listener);

}
