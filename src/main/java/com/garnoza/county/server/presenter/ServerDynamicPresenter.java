/*
 * Keeps a paged list of service dynamic posts and lets the view refresh it, load more, like,
 * delete and share. The list lives in data and is shared with the view through the callbacks and
 * getData. Replies append to it, a refresh reply clears it first, and likes and comment counts are
 * changed in place before the view is told which position to redraw. userId is read each time a
 * list request is sent.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.ServerDynamicBean;
import com.garnoza.county.server.bean.ServerDynamicModel;
import com.garnoza.county.server.listener.ServerDynamicListener;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务动态列表Presenter
 */
public class ServerDynamicPresenter extends BasePresenter<ServerDynamicListener> {

    private IServerModel iServerModel;
    private UserModel userModel;
    /**
     * The same list instance goes to the view on every callback and through getData, so changes
     * made here show up there.
     */
    private List<ServerDynamicBean> data = new ArrayList<>();

    public String userId;// 用户id

    /**
     * Advanced only by a non-empty reply, so an empty load-more leaves it in place and the next
     * load-more asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Read when a reply arrives, not when the request is sent, and set back to false after each
     * handled reply or failure.
     */
    private boolean isRefresh = false;

    public ServerDynamicPresenter(ServerDynamicListener mvpView) {
        super(mvpView);
        this.iServerModel = new IServerModel();
        this.userModel = new UserModelImpl();
    }

    /**
     * 刷新数据
     */

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    /**
     * 加载更多
     */

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    /**
     * 加载数据方法
     */

    private void loadData() {
        // Example: refreshData sets page 1, and a reply of 15 items clears data, appends them,
        // makes pageIndex 2 and reports a completed refresh. A later loadMoreData that gets no
        // items reports loadMoreEnd and leaves pageIndex at 2.
        iServerModel.getServerDynamicList(pageIndex, pageSize, userId, new ResListener<ServerDynamicModel>() {
            @Override
            public void onSuccess(ServerDynamicModel response) {
                if (mvpView != null) {
                    if (response != null && response.data != null) {
                        List<ServerDynamicBean> lists = response.data;
                        // Clearing comes before the empty-list check, so a refresh that returns
                        // nothing empties the list and still reports completion.
                        if (isRefresh) {
                            data.clear();
                        }
                        if (lists != null && lists.size() > 0) {
                            pageIndex++;
                            data.addAll(lists);
                            mvpView.loadMoreComplete(isRefresh, data);
                        } else {
                            if (isRefresh) {
                                // 刷新时没有数据，也按刷新完成处理
                                mvpView.loadMoreComplete(isRefresh, data);
                            } else {
                                mvpView.loadMoreEnd(isRefresh, data);
                            }
                        }
                        isRefresh = false;
                    } else {
                        // A reply without data goes to the overridden errorContent, which reports
                        // loadMoreFail with the current refresh flag.
                        errorContent("");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // This override does not call super, and it clears isRefresh only while a view is
                // attached.
                if (mvpView != null) {
                    mvpView.loadMoreFail(isRefresh);
                    isRefresh = false;
                }
            }
        });
    }

    public List<ServerDynamicBean> getData() {
        return data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 点击赞
     *
     * @param sec_dynamic_id 动态id
     * @param position       位置
     */

    public void zan(String sec_dynamic_id, final int position) {
        // The bean is captured by reference at tap time. An out-of-range position gives null, so a
        // successful reply then changes no item and the view is not told.
        final ServerDynamicBean target = position >= 0 && position < data.size() ? data.get(position) : null;
        iServerModel.zan("3", sec_dynamic_id, UserManager.getInstance().getUserId(),
                new ResListener<MerchantAuthModel>() {
                    @Override
                    public void onSuccess(MerchantAuthModel response) {
                        if (checkResult(response)) {
                            if (response.data != null && response.data.status == 200) {
                                // Example: if the bean tapped at position 5 is found by indexOf at
                                // 2, the view redraws position 2; if indexOf gives -1, nothing is
                                // changed.
                                int current = target != null ? data.indexOf(target) : -1;
                                if (mvpView != null && current >= 0) {
                                    // The tapped item is looked up again, since a refresh between
                                    // the tap and the reply could shift or shorten the list.
                                    ServerDynamicBean dynamicBean = data.get(current);
                                    // 更新点赞状态和数量
                                    dynamicBean.sec_dynamic_iszan = 1;
                                    // The like count rises locally by one; no server count is
                                    // read.
                                    dynamicBean.sec_dynamic_zan_number += 1;
                                    mvpView.zanSuccess(current);
                                }
                            } else {
                                errorContent(response.data != null ? response.data.data_msg : "");
                            }
                        }
                    }

                    @Override
                    public void errorContent(String errorContent) {
                        super.errorContent(errorContent);
                        if (mvpView != null) {
                            DMG.showNoamlToast(errorContent);
                        }
                    }
                });
    }

    /**
     * 刷新内容的评论数量
     *
     * @param dynamicPosition 位置
     */
    public void refreshCommentNum(int dynamicPosition) {
        // Out-of-range positions are ignored. Otherwise the comment count rises by one and only
        // that row is redrawn.
        if (dynamicPosition >= 0 && dynamicPosition < data.size()) {
            ServerDynamicBean news = data.get(dynamicPosition);
            news.sec_dynamic_comment += 1;
            if (mvpView != null) {
                mvpView.refreshAdapter(dynamicPosition);
            }
        }
    }

    /**
     * 删除动态
     *
     * @param position 位置
     * @param bs_cont_id 内容 id
     */
    public void deleteDynamic(final int position, String bs_cont_id) {
        // Progress is hidden on success only when a view is attached. The data list is not changed
        // here; only the view is given the position.
        mvpView.showProgress();
        iServerModel.deleteDynamic("2", bs_cont_id, new ResListener<MerchantAuthModel>() {

            @Override
            public void onSuccess(MerchantAuthModel response) {
                if (checkResult(response)) {
                    if (response.data != null && response.data.status == 200) {
                        if (mvpView != null) {
                            mvpView.hideProgress();
                            mvpView.deleteDynamic(position);
                        }

                    } else {
                        errorContent(response.data != null ? response.data.data_msg : "");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.hideProgress();
                    DMG.showNoamlToast(errorContent);
                }
            }
        });
    }

    /**
     * 分享数量统计
     *
     * @param id 服务动态id
     */

    public void addShareHistory(String id, int shareType) {
        // No listener is passed, so nothing here reacts to the reply. The first argument is 4.
        iServerModel.serverShare(4, shareType, id, null);
    }

    public IServerModel getiServerModel() {
        return iServerModel;
    }
}
