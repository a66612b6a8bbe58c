/*
 * Backs a server detail screen by paging its comment list, posting new comments and conditionally
 * reporting a chat count. The page field is shared between setCommentData calls. isDown resets it
 * to 1, and each successful non-empty page increments it, so a later call without isDown requests
 * the next page. addServerChatCount asks RongIM for the latest message of the private conversation
 * with the target user. It calls serverChatNum only when that conversation has no history.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.bean.ServerDynamicDetModel;
import com.garnoza.county.server.listener.ItemServerDetailListener;
import com.garnoza.county.server.mode.IServerModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class ItemServerDetailPresenter extends BasePresenter<ItemServerDetailListener> {
    /**
     * The next comment page to request, starting at 1.
     */
    private int page = 1;
    private IServerModel iServerModel;

    public ItemServerDetailPresenter(ItemServerDetailListener mvpView) {
        super(mvpView);
        iServerModel = new IServerModel();
    }

    /**
     * 获取评论列表
     *
     * @param tid    id
     * @param isDown
     */
    public void setCommentData(String tid, final boolean isDown) {
        // isDown means reload from the first page, discarding the paging position.
        if (isDown) {
            page = 1;
        }
        // Requests 15 comments per page. "2" is passed unchanged, the same value insertComment
        // uses.
        iServerModel.getServerCommentList(tid, "2", page, 15, new ResListener<ServerDynamicDetModel>() {

            @Override
            public void onSuccess(ServerDynamicDetModel o) {
                super.onSuccess(o);
                if (o != null && o.data != null && o.data.size() > 0) {
                    if (mvpView != null) {
                        List<ServerCommentBean> list = o.data;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Every returned comment is tagged with style type 1 before it
                                // reaches the view.
                                list.get(i).setStyleType(1);
                            }
                        }
                        // page is checked before it is incremented, and page 1 means replace.
                        // Example: after a reset, the first response goes out with true and page
                        // becomes 2. The next load goes out with false and page becomes 3.
                        if (page == 1) {
                            mvpView.setConnunityComment(list, true);
                        } else {
                            mvpView.setConnunityComment(list, false);
                        }
                        page += 1;
                    }

                } else {
                    // Missing or empty data is routed to errorContent, so the view receives a null
                    // list.
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    // Passes the isDown value captured from the call, not the current page.
                    mvpView.setConnunityComment(null, isDown);
                }
            }
        });
    }


    public void setCommentItemData(String sec_content_id, String sec_comment_content, String sec_comment_target_id, String sec_cpmment_subcommentid) {
        iServerModel.insertComment("2", sec_content_id, sec_comment_content,
                sec_comment_target_id, sec_cpmment_subcommentid, new ResListener<MerchantAuthModel>() {
                    @Override
                    public void onSuccess(MerchantAuthModel o) {
                        // Status is examined only after checkResult from the base presenter
                        // accepts the response.
                        if (checkResult(o)) {
                            // Only status 200 counts as success. Any other status, or null data,
                            // goes to errorContent with data_msg or an empty string.
                            if (o.data != null && o.data.status == 200) {
                                if (mvpView != null) {
                                    mvpView.insertCommentSuccess();
                                }
                            } else {
                                errorContent(o.data != null ? o.data.data_msg : "");
                            }
                        }
                    }

                    @Override
                    public void errorContent(String errorContent) {
                        super.errorContent(errorContent);
                        if (mvpView != null) {
                            mvpView.insertCommentError(errorContent);
                        }
                    }
                });
    }

    /**
     * Requests at most one message, since the callback only checks whether the history is empty.
     */
    public void addServerChatCount(String targetUserId, final String bs_cont_id) {
        //获取会话消息
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetUserId,
                -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (mvpView != null) {
                            // A null or empty history means no earlier messages with this user,
                            // and only then is serverChatNum called for bs_cont_id.
                            if ((messages == null || messages.size() <= 0)) {
                                if (iServerModel != null) {
                                    iServerModel.serverChatNum(bs_cont_id);
                                }
                            }
                        }
                    }

                    // Errors are ignored, so no chat count is sent when the history lookup fails.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }


}
