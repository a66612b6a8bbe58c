/*
 * Pages through the user's messages of one type and keeps the pages collected so far in data,
 * which the view reads through getData and which deleteMsg shrinks. setType must be called first,
 * because every request sends the stored type. refreshData starts again at page 1 and replaces the
 * list when the response arrives, and loadMoreData appends the next page. pageIndex moves forward
 * only when a page returns items. Messages can also be marked read, one at a time or in bulk, or
 * deleted; ids are sent as a JSON array.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.MessageModel;
import com.garnoza.county.user.bean.MsgNoticeBean;
import com.garnoza.county.user.listenter.IMsgNoticeView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 消息通知presenter
 */

public class MsgNoticePresenter extends BasePresenter<IMsgNoticeView> {
    private UserModel userModel;
    private Activity context;
    /**
     * getData returns this same list, so an adapter bound to it sees every clear, append and
     * removal.
     */
    private List<MsgNoticeBean> data = new ArrayList<>();
    /**
     * The 1-based number of the next page to request.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private int type;
    /**
     * Read when the response arrives to decide between replacing and appending. It is reset to
     * false after each response.
     */
    private boolean isRefresh = false;

    public MsgNoticePresenter(IMsgNoticeView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userModel = new UserModelImpl();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }


    private void loadData() {
        userModel.getMyMessageList(context, pageIndex, pageSize, type, new ResListener<MessageModel>() {
            @Override
            public void onSuccess(MessageModel result) {
                if (!isFinishing(context)) {
                    if (result != null && result.data != null) {
                        List<MsgNoticeBean> lists = result.data;
                        // The list is cleared on the response rather than on the request, so old
                        // items stay visible until new ones arrive.
                        if (isRefresh) {
                            data.clear();
                        }
                        // Example: a refresh returns 15 items, so pageIndex becomes 2 and
                        // loadMoreComplete(true) is called. A later load-more that returns none
                        // calls loadMoreEnd(false) and leaves pageIndex at 2.
                        if (lists != null && lists.size() > 0) {
                            pageIndex++;
                            data.addAll(lists);
                            mvpView.loadMoreComplete(isRefresh, data);

                        } else if (isRefresh) {
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            mvpView.loadMoreEnd(isRefresh, data);
                        }
                        isRefresh = false;
                    } else {
                        errorContent("");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    // isRefresh is passed before it is reset, so the view knows which kind of load
                    // failed.
                    mvpView.loadMoreFail(isRefresh);
                    isRefresh = false;
                }
            }
        });
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    public List<MsgNoticeBean> getData() {
        return data;
    }

    /**
     * Sends one message id with the current type. A null bean or an empty nid sends nothing, and
     * the local bean is not changed here.
     */
    public void setMessageReadStatus(MsgNoticeBean msgNoticeBean) {
        if (msgNoticeBean != null && !TextUtils.isEmpty(msgNoticeBean.nid)) {
            userModel.setMessageRead(type, msgNoticeBean.nid, new ResListener<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    if (!checkResult(result)) {
                    }

                }
            });
        }
    }

    /**
     * The local list is pruned only after the server confirms the deletion.
     */
    public void deleteMsg(List<String> ids) {
        mvpView.showProgress();

        userModel.deleteMsg(type, new Gson().toJson(ids), new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (!isFinishing(context) && checkResult(result) && mvpView != null) {
                    removeNews(ids);
                    mvpView.refreshAdapter();
                    mvpView.hideProgress();

                }

            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context) && mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);

                }

            }
        });
    }

    /**
     * Matches are gathered first and removed with removeAll, because removing from data while
     * looping over it would throw ConcurrentModificationException. A duplicate id only adds the
     * same bean twice, which removeAll handles.
     */
    private void removeNews(List<String> ids) {
        if (ids != null && ids.size() > 0) {
            if (data != null && data.size() > 0) {
                List<MsgNoticeBean> list = new ArrayList<>();
                for (MsgNoticeBean bean : data) {
                    for (String id : ids) {
                        if (id != null && id.equals(bean.nid)) {
                            list.add(bean);
                        }
                    }
                }
                data.removeAll(list);
            }
        }
    }

    /**
     * The server is told about ids, but only the beans in noticeBeanList are marked read, so the
     * caller must pass lists that match. It also clears the isCheck selection on those beans.
     */
    public void setMessageRead(List<String> ids, List<MsgNoticeBean> noticeBeanList) {
        mvpView.showProgress();

        userModel.setMessageReadAll(type, new Gson().toJson(ids), new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (!isFinishing(context) && checkResult(result) && mvpView != null) {
                    for (MsgNoticeBean bean : noticeBeanList) {
                        bean.read_status = 1;
                        bean.isCheck = false;
                    }
                    mvpView.hideProgress();
                    mvpView.refreshAdapter();
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context) && mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);

                }
            }
        });


    }
}
