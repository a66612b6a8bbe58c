package com.garnoza.county.user.listenter;

import com.garnoza.county.community.bean.CommunityHotBean;

import java.util.List;

/**
 * Paged loading callbacks for CommunityHotBean posts; isRefresh tells a refresh apart from a later
 * page.
 */
public interface UserDynamicListener2 {
    void loadMoreComplete(boolean isRefresh, List<CommunityHotBean> newData);

    void loadMoreEnd(boolean isRefresh, List<CommunityHotBean> newData);

    void loadMoreFail(boolean isRefresh);


}
