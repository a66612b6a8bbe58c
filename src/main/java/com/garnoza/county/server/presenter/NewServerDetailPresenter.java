/*
 * Presenter for the service detail screen. It loads the service detail and handles collect,
 * uncollect and like, reporting each result to the view with a toast or dialog. It also records
 * counters: collection count, share history, phone contacts and chats. Some of these calls ignore
 * their results. A chat is counted only when no earlier private message with the target user
 * exists, which is checked through RongIM history.
 */
package com.garnoza.county.server.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.bean.ServerDetailModel;
import com.garnoza.county.server.listener.NewServerDetailListener;
import com.garnoza.county.server.mode.IServerModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class NewServerDetailPresenter extends BasePresenter<NewServerDetailListener> {
    private IServerModel iServerModel;

    public NewServerDetailPresenter(NewServerDetailListener mvpView) {
        super(mvpView);
        iServerModel = new IServerModel();
    }

    public void setServerDetailInfo(String bs_cont_id) {
        // An empty id sends no request and gives the view no callback.
        if (!TextUtils.isEmpty(bs_cont_id)) {
            iServerModel.loadNewServerDetail(bs_cont_id, new ResListener<ServerDetailModel>() {
                @Override
                public void onSuccess(ServerDetailModel response) {
                    super.onSuccess(response);
                    if (response != null && response.data != null) {
                        mvpView.setServerDetail(response.data);
                    } else {
                        errorContent("");
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    super.errorContent(errorContent);
                    if (mvpView != null) {
                        mvpView.loadServerError();
                    }
                }
            });
        }
    }

    /**
     * 加载收藏数量
     *
     * @param id
     */
    public void collectionCount(String id) {
        // A plain listener is passed, so the result is not given to the view.
        iServerModel.collectionCount(1, id, new ResListener<>());
    }

    /**
     * 收藏
     *
     * @param context
     * @param id
     */
    public void collect(final Activity context, String id) {
        iServerModel.collect(id, "1", new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // Both callbacks check that the activity is alive, so a closed screen gets no view
                // calls, toasts or dialogs.
                if (!isFinishing(context) && checkResult(response)) {
                    mvpView.setCollectSuccess();
                    DMG.showNoamlToast(context.getString(R.string.user_collect_success));
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    // The flag tells the view which action failed: true for collect, false for
                    // cancel.
                    mvpView.setCollectFailure(true);
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param id
     */
    public void cancelCollect(final Activity context, String id) {
        iServerModel.collectCancel(id, "1", new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (!isFinishing(context) && checkResult(response)) {
                    mvpView.setCancelSuccess();
                    DMG.showNoamlToast(context.getString(R.string.user_del_collect_suceess));
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.setCollectFailure(false);
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * 点赞
     *
     * @param context
     * @param id
     */
    public void setLike(final Activity context, String id) {
        iServerModel.zan("1", id, new ResListener<MerchantAuthModel>() {
            @Override
            public void onSuccess(MerchantAuthModel response) {
                super.onSuccess(response);
                if (!isFinishing(context) && checkResult(response)) {
                    // A response can pass checkResult and still be a failure if its status is not
                    // 200. The server's own message is then shown when data exists.
                    if (response.data != null && response.data.status == 200) {
                        mvpView.setLikeSuccess();
                        DMG.showNoamlToast(context.getString(R.string.user_like_success));
                    } else {
                        mvpView.setLikeFailure();
                        DMG.showNoamlToast(response.data != null ? response.data.data_msg : context.getString(R.string.user_like_failure));
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                // This path does not check whether the activity is finishing.
                mvpView.setLikeFailure();
                DMG.showNoamlToast(context.getString(R.string.user_like_failure));
            }
        });
    }

    /**
     * 增加分享历史
     *
     * @param did
     * @param shareType
     */
    public void addShareHistory(String did, int shareType) {
        // No listener is passed, so the share is recorded without waiting for a result.
        iServerModel.serverShare(3, shareType, did, null);
    }

    public IServerModel getiServerModel() {
        return iServerModel;
    }

    /**
     * 增加联系数量
     *
     * @param id
     */
    public void addPhoneNum(String id) {
        iServerModel.setAddNumPhone(id);
    }

    /**
     * 增加会话数量
     *
     * @param targetUserId
     * @param bs_cont_id
     */
    public void addServerChatCount(String targetUserId, final String bs_cont_id) {
        // Asks RongIM for at most one message from the private conversation with the target user,
        // to learn whether any history exists.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetUserId, -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // The chat count goes up only when no earlier message is found, so repeat chats
                // with the same user are not counted again.
                if (mvpView != null && (messages == null || messages.size() <= 0) && iServerModel != null) {
                    iServerModel.serverChatNum(bs_cont_id);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

}
