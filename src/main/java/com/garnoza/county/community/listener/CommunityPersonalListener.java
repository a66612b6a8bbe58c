/*
 * Single callback that delivers a user's personal community data bean.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.CommunityPersonalBean;

public interface CommunityPersonalListener {
    void setPersonalData(CommunityPersonalBean data);

}
