/*
 * The same three paging callbacks as ServerListener, over ServerBean lists, but without the
 * category callback.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerBean;

import java.util.List;

public interface ServerItemDetailListener {
    void loadMoreComplete(boolean isRefresh,List<ServerBean> list);
    void loadMoreEnd(boolean isRefresh,List<ServerBean> list);
    void loadMoreFail(boolean isRefresh);

}
