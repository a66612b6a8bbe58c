/*
 * Pages through a content item's comments fifteen at a time and posts new comments, reporting both
 * results to the view. The page counter is the only state. setCommentData with isDown true starts
 * again from page 1, and each non-empty reply moves it on by one, so later calls without isDown
 * walk forward through the pages. Empty replies and failures both reach the view as a null list
 * with flag false.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.bean.ServerDynamicDetModel;
import com.garnoza.county.server.listener.ServerCommentListener;
import com.garnoza.county.server.mode.IServerModel;

import java.util.List;

public class ServerCommentPresenter extends BasePresenter<ServerCommentListener> {
    /**
     * Next page to request, counted from 1; only setCommentData and its callback change it.
     */
    private int page = 1;

    private IServerModel iServerModel;

    public ServerCommentPresenter(ServerCommentListener mvpView) {
        super(mvpView);
        iServerModel = new IServerModel();

    }

    /**
     * 查询评论
     */

    public void setCommentData(String tid, boolean isDown) {
        // Example: the first call with isDown true requests page 1, the reply goes to the view
        // with flag true, and page becomes 2. The next call with isDown false requests page 2 and
        // passes flag false.
        if (isDown) {
            this.page = 1;
        }
        iServerModel.getServerCommentList(tid, "2", page,
                15, new ResListener<ServerDynamicDetModel>() {
                    @Override
                    public void onSuccess(ServerDynamicDetModel response) {
                        super.onSuccess(response);
                        // An empty list counts as a failure, so page is not advanced and a later
                        // call asks for the same page again.
                        if (response != null && response.data != null && response.data.size() > 0) {
                            if (mvpView != null) {
                                List<ServerCommentBean> list = response.data;
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // Every returned comment is tagged with style type 1
                                        // before it reaches the view.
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
                            // Goes to the overridden errorContent below, so the view receives a
                            // null list with flag false.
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
    public void setCommentItemData(String sec_content_id,
                                   String sec_comment_content,
                                   String sec_comment_target_id,
                                   String sec_cpmment_subcommentid) {
        // The first argument is the same "2" that setCommentData sends when listing. Success needs
        // checkResult to pass and data.status to equal 200. Any other status forwards data_msg, or
        // "" when data is null, to insertCommentError.
        iServerModel.insertComment("2", sec_content_id, sec_comment_content, sec_comment_target_id,
                sec_cpmment_subcommentid, new ResListener<MerchantAuthModel>() {
                    @Override
                    public void onSuccess(MerchantAuthModel response) {
                        if (checkResult(response)) {
                            if (response.data != null && response.data.status == 200) {
                                if (mvpView != null) {
                                    mvpView.insertCommentSuccess();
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
                            mvpView.insertCommentError(errorContent);
                        }
                    }
                });

    }


}
