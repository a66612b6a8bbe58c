/*
 * A category list callback plus three paging callbacks over ServerBean lists; loadMoreFail passes
 * only the isRefresh flag.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerCategoryBean;

import java.util.List;

public interface ServerListener {
    void setServerCategory(List<ServerCategoryBean.Result> list);
    void loadMoreComplete(boolean isRefresh,List<ServerBean> list);
    void loadMoreEnd(boolean isRefresh,List<ServerBean> list);
    void loadMoreFail(boolean isRefresh);

}
