package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.MsgNoticeBean;

import java.util.List;

/**
 * Callbacks for a paged system message list: page results, the final page and failure, plus one
 * message's detail.
 */
public interface ISystemMsgDetailView {
     void loadMoreComplete(boolean isRefresh,List<MsgNoticeBean> list);
     void loadMoreEnd(boolean isRefresh,List<MsgNoticeBean> list);
     void loadMoreFail(boolean isRefresh);
     void loadMsgDetail(MsgNoticeBean msgExtraBean);
}
