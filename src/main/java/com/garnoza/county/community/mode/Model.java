/*
 * Contract for general community requests: columns, a paged feed, a user's posts, deleting a post
 * and recording a share. The first three take an ICallback directly, the last two a ResListener of
 * BaseBean.
 */
package com.garnoza.county.community.mode;

import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;

public interface Model {
    void setCommunityColumn(String apiToken, ICallback<?> callback);

    void setCommunityList(String apiToken, int page, int pageSize, ICallback<?> callback);

    void setUserTopicData(String uid, int page, ICallback<?> callback);

    void delCommunity(String apiToken, String bbs_id, ResListener<BaseBean> iResListener);

    void addShareHistory(String shareContentId, ResListener<BaseBean> baseBeanResListener);
}
