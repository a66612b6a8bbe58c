/*
 * Pages the notices of one system message, chosen by messageId, into a shared list, and fetches a
 * single notice's detail. setMessageId must come before refreshData, since every page request
 * sends messageId. refreshData restarts at page 1 and loadMoreData continues from pageIndex. The
 * shared callback replaces the list on refresh and appends otherwise, moving the page forward only
 * after a non-empty result.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.MessageModel;
import com.garnoza.county.user.bean.MsgDetailModel;
import com.garnoza.county.user.bean.MsgNoticeBean;
import com.garnoza.county.user.listenter.ISystemMsgDetailView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */

public class SystemMsgDetailPresenter extends BasePresenter<ISystemMsgDetailView> {

    private Activity context;
    private UserModel userModel;
    /**
     * Holds the notices of every page since the last refresh; the same instance goes to the view
     * and out of getData.
     */
    private List<MsgNoticeBean> data = new ArrayList<>();
    /**
     * Next page to request; it is left unchanged when a page comes back empty.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    /**
     * Message whose notices are paged; it stays null until setMessageId is called.
     */
    private String messageId;

    public SystemMsgDetailPresenter(ISystemMsgDetailView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();
    }

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        userModel.getSysMsgDetailList(context, pageIndex, pageSize, messageId, new ResListener<MessageModel>() {
            @Override
            public void onSuccess(MessageModel o) {
                if (isFinishing(context)) {
                    return;
                }
                // A null body or null data is routed to errorContent with an empty message.
                if (o != null && o.data != null) {
                    List<MsgNoticeBean> lists = o.data;
                    // The list is cleared only once the refresh page has arrived.
                    if (isRefresh) {
                        data.clear();
                    }
                    if (lists != null && lists.size() > 0) {
                        pageIndex += 1;
                        data.addAll(lists);
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else {
                        // An empty refresh completes with an empty list, while an empty load-more
                        // reports the end of the list.
                        if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                    }
                    isRefresh = false;
                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context)) {
                    return;
                }
                // The view is told which kind of load failed; isRefresh is then reset.
                mvpView.loadMoreFail(isRefresh);
                isRefresh = false;
            }
        });
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    public void loadMsgDetail(String nid) {
        // An empty or null nid sends no request, so the view gets no callback.
        if (!TextUtils.isEmpty(nid)) {
            userModel.loadMsgDetail(nid, new ResListener<MsgDetailModel>() {
                @Override
                public void onSuccess(MsgDetailModel o) {
                    if (isFinishing(context)) {
                        return;
                    }
                    // Only a body with data reaches the view; otherwise nothing is shown.
                    if (o != null && o.data != null) {
                        if (mvpView != null) {
                            mvpView.loadMsgDetail(o.data);
                        }
                    }
                }
            });
        }
    }

    public List<MsgNoticeBean> getData() {
        return data;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
