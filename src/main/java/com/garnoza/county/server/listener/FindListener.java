/*
 * Callbacks for banner entries, pages of FindBean items, load failure and adapter refresh. Each
 * page callback passes an isRefresh flag with its list; loadMoreFail passes only the flag.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.FindBean;
import com.garnoza.county.server.bean.ServerBannerModel;

import java.util.List;

public interface FindListener {
    void setBanner(List<ServerBannerModel.Result> list);

    void loadMoreComplete(boolean isRefresh, List<FindBean> list);

    void loadMoreEnd(boolean isRefresh, List<FindBean> list);

    void loadMoreFail(boolean isRefresh);

    void refreshAdapter();
}
