/*
 * Delivers a like list bean along with an integer code chosen by the caller.
 */
package com.garnoza.county.community.listener;

import com.garnoza.county.community.bean.CommunityDetLikeBean;

public interface CommunityLikeListListener {
    void setCommunityDetLikeList(int code,CommunityDetLikeBean community);
}
