/*
 * Paged loading of ServerDynamicBean lists, plus position-based refreshAdapter, deleteDynamic and
 * zanSuccess callbacks and progress show and hide. The paging flag is named telescopic here, where
 * the sibling listeners name it isRefresh.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerDynamicBean;

import java.util.List;

public interface ServerDynamicListener {
    void loadMoreComplete(boolean telescopic, List<ServerDynamicBean> list);

    void loadMoreEnd(boolean telescopic, List<ServerDynamicBean> list);

    void loadMoreFail(boolean telescopic);

    void refreshAdapter(int position);

    void deleteDynamic(int position);



    void zanSuccess(int position);

    void showProgress();

    void hideProgress();

}
