package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.MsgNoticeBean;

import java.util.List;

/**
 * Callbacks for a paged notice list: page results, the end of paging, load failure, adapter
 * refresh and progress, with isRefresh on each paging result.
 */
public interface IMsgNoticeView {
    void loadMoreComplete(boolean isRefresh,List<MsgNoticeBean> list);
    void loadMoreEnd(boolean isRefresh,List<MsgNoticeBean> list);
    void loadMoreFail(boolean isRefresh);
    void refreshAdapter();
    void showProgress();
    void hideProgress();
}
