/*
 * Backs a dynamic post's detail screen: it loads the post, pages through its comments fifteen at a
 * time, posts comments and likes comments, each reply reaching the view through the listener.
 * Comment paging uses the page field: refreshComments resets it to 1, and each non-empty reply
 * advances it. A successful comment also posts an EventAction on the default EventBus carrying the
 * list position stored by setDynamicPosition.
 */
package com.garnoza.county.server.presenter;

import android.content.Intent;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.bean.ServerDynamicDelModel;
import com.garnoza.county.server.bean.ServerDynamicDetModel;
import com.garnoza.county.server.listener.ServerDynamicDetListener;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.manage.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServerDynamicDetPresenter extends BasePresenter<ServerDynamicDetListener> {
    private IServerModel iServerModel;
    /**
     * Next comment page, counted from 1; refreshComments resets it and each non-empty reply
     * advances it.
     */
    private int page = 1;
    /**
     * Read only when a newly inserted comment is broadcast; it stays 0 until setDynamicPosition is
     * called.
     */
    private int dynamicPosition;

    public ServerDynamicDetPresenter(ServerDynamicDetListener mvpView) {
        super(mvpView);
        iServerModel = new IServerModel();
    }

    public void setDetData(String tid) {
        iServerModel.loadServerDynamicDet(tid, new ResListener<ServerDynamicDelModel>() {
            @Override
            public void onSuccess(ServerDynamicDelModel response) {
                // Only onSuccess is overridden, so a missing post goes to ResListener's own
                // errorContent and the view is not told here.
                if (response != null && response.data != null) {
                    if (mvpView != null) {
                        mvpView.setCommunityDetinfo(response.data);
                    }

                } else {
                    errorContent("");
                }
            }

        });
    }

    /**
     * 刷新动态评论
     */

    public void refreshComments(String sec_dynamic_id) {
        page = 1;
        setComments(sec_dynamic_id);
    }

    /**
     * 查询动态评论
     */

    public void setComments(String tid) {
        // The type argument "4" matches the one insertComment and zan send. Example: after
        // refreshComments, page 1 is requested, the reply goes out with flag true and page becomes
        // 2. A later setComments call then asks for page 2 and passes flag false.
        iServerModel.getServerDynamicCommentList(tid, "4", page, 15, new ResListener<ServerDynamicDetModel>() {
            @Override
            public void onSuccess(ServerDynamicDetModel response) {
                super.onSuccess(response);
                // An empty page is treated like a failure: page stays put and the view receives
                // null with flag false.
                if (response != null && response.data != null && response.data.size() > 0) {
                    if (mvpView != null) {
                        List<ServerCommentBean> list = response.data;
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Marks each comment with style type 1 before display.
                                list.get(i).setStyleType(1);
                            }
                        }
                        if (page == 1) {
                            mvpView.setConnunityComment(list, true);
                        } else {
                            mvpView.setConnunityComment(list, false);
                        }
                        page++;
                    }

                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.setConnunityComment(null, false);
                }
            }
        });

    }

    /**
     * 发表评论
     *
     * @param sec_content_id         内容id
     * @param sec_comment_content    评论内容
     * @param sec_comment_target_id  目标id
     * @param sec_cpmment_subcommentid 子评论id
     */
    public void insertComment(String sec_content_id,
                              String sec_comment_content,
                              String sec_comment_target_id,
                              String sec_cpmment_subcommentid,
                              final int position) {
        // Unlike ServerCommentPresenter.setCommentItemData, this call sends type "4" and adds the
        // current user id from UserManager.
        iServerModel.insertComment("4", sec_content_id, sec_comment_content, sec_comment_target_id,
                sec_cpmment_subcommentid, UserManager.getInstance().getUserId(), new ResListener<MerchantAuthModel>() {
                    @Override
                    public void onSuccess(MerchantAuthModel response) {
                        if (checkResult(response)) {
                            if (response.data != null && response.data.status == 200) {
                                if (mvpView != null) {
                                    mvpView.insertCommentSuccess();
                                    // The intent carries dynamicPosition under the key
                                    // "dynamicPosition", and the event is tagged with the action
                                    // string below. It is posted only while a view is still
                                    // attached.
                                    Intent intent = new Intent();
                                    intent.putExtra("dynamicPosition", dynamicPosition);
                                    EventBus.getDefault().post(new EventAction(intent,
                                            "e_message_s_refresh_comment"));
                                }
                            } else {
                                // Any status other than 200 forwards data_msg, or "" when data is
                                // null, to the error path.
                                errorContent(response.data != null ? response.data.data_msg : "");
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
     * 点击赞
     *
     * @param sec_comment_id 评论id
     */

    public void zan(String sec_comment_id, final int position) {
        // The caller's position is captured as final and echoed back to zanSuccess; no local list
        // is updated here.
        iServerModel.zan("4", sec_comment_id, UserManager.getInstance().getUserId(),
                new ResListener<MerchantAuthModel>() {
                    @Override
                    public void onSuccess(MerchantAuthModel response) {
                        if (checkResult(response)) {
                            if (response.data != null && response.data.status == 200) {
                                if (mvpView != null) {
                                    mvpView.zanSuccess(position);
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
                            // The view serves only as a liveness check; the message itself is
                            // shown as a toast.
                            DMG.showNoamlToast(errorContent);
                        }
                    }
                });
    }

    /**
     * 数量统计
     *
     * @param id 内容id
     */

    public void collectionCount(String id) {
        // Count request with type 2, where ServerDetailPresenter sends 1; the reply gets no
        // handling here.
        iServerModel.collectionCount(2, id, new ResListener<>());
    }

    public void setDynamicPosition(int dynamicPosition) {
        this.dynamicPosition = dynamicPosition;
    }
}
