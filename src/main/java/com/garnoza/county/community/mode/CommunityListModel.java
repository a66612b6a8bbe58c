/*
 * Contract for paging a topic's posts and for following or unfollowing a topic; the follow calls
 * hand raw string callbacks straight to the network layer.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.net.listener.ResListener;
import com.zhy.http.okhttp.callback.StringCallback;

public interface CommunityListModel {
    void setCommunityList(String apiToken, String topic_id,int page,ResListener<CommunityBase> listener);
    void setFollowTopic(String tztype_id, StringCallback callback);
    void setDropTopic(String tztype_id, StringCallback callback);

}
