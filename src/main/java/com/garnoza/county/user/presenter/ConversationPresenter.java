/*
 * Backs a private chat screen: it loads the chat partner's profile, adds a local notice to an
 * empty chat, and blacklists the partner. getUserInfo stores targetUserId, and addBlack and
 * getTargetUserId read that field, so getUserInfo must run first or they see null. Server calls go
 * through UserModel with ResListener callbacks, and chat work goes through the RongIM singleton.
 * Every failure to load the profile ends in a dialog whose confirm closes the activity.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialogOneButton;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.ConversationView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

public class ConversationPresenter extends BasePresenter<ConversationView>{

    private UserModel userModel;
    private Activity context;
    /**
     * Set only by getUserInfo; addBlack, addRongYunBlack and getTargetUserId all read it.
     */
    private String targetUserId;

    public ConversationPresenter(ConversationView mvpView, Activity context) {
        super(mvpView);
        userModel = new UserModelImpl();
        this.context = context;
    }

    public void getUserInfo(String targetUserId){
        this.targetUserId = targetUserId;
        userModel.getUserInfo(context, "", targetUserId, UserManager.getInstance().getApiToken(), new ResListener<UserModelBean>() {
            // Does nothing while isFinishing(context) is true, so a reply that arrives after the
            // page starts closing is dropped without a dialog.
            @Override
            public void onSuccess(UserModelBean o) {
                //验证当前页是否销毁
                if (!isFinishing(context)){
                    // Four outcomes are checked in order: no reply, code "-14", no data or an
                    // empty uid, and a usable profile. Only the last one reaches setUserInfoView,
                    // and every other one shows the closing error dialog.
                    if (o == null){
                        if (mvpView != null){
                            userErrorHint("获取用户信息失败");
                        }
                    }else if ("-14".equals(o.code)){
                        if (mvpView != null){
                            userErrorHint(context.getString(R.string.tv_111));
                        }
                    }else if (o.data == null || TextUtils.isEmpty(o.data.uid)){
                        if (mvpView != null){
                            userErrorHint(context.getString(R.string.tv_222));
                        }
                    }else{
                        if (mvpView != null){
                            UserBean userBean = o.data;
                            mvpView.setUserInfoView(userBean);
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                // Runs the base handling first, then shows the server's error text in the same
                // closing dialog as the onSuccess failures.
                super.errorContent(errorContent);
                if (mvpView != null){
                    userErrorHint(errorContent);
                }
            }
        });
    }

    /**
     * Confirming the dialog calls finishActivity, so every error path through here closes the chat
     * screen. With a null context nothing is shown and the screen stays open.
     */
    private void userErrorHint(String content){
        if (context != null){
            DialogUtils.showTipDialogOneButtonNoTitleNoCancelable(context, content, context.getString(R.string.http_error_confirm), new TipDialogOneButton.OnConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    if (mvpView != null){
                        mvpView.finishActivity();
                    }
                }
            });
        }
    }

    /**
     * 系统发送私信
     */
    public void sendMessage(final String targetUserId){
        // Asks RongIM for the latest private message with this user (oldest id -1, count 1) only
        // to learn whether the chat has any history.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetUserId, -1, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (mvpView != null){
                    // Only an empty history gets the notice, so reopening a chat that already has
                    // messages inserts nothing.
                    if (messages == null || messages.size() <= 0) {
                        MessageContent content = InformationNotificationMessage.obtain(context.getString(R.string.user_d_message));
                        String receiverId = targetUserId;    //接收方Id
                        String senderId = UserManager.getInstance().getUserId();     //发送方Id

                        // Stores the notice locally as an incoming message in the conversation
                        // keyed by targetUserId, with the current user's id as sender. Both result
                        // callbacks are empty, so the outcome is never reported to the view.
                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, receiverId, senderId, new Message.ReceivedStatus(1), content, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    /**
     * 添加到黑名单
     */
    public void addBlack(){
        // The first argument is the literal "1", and targetUserId must already have been set by
        // getUserInfo.
        userModel.addBlack("1", targetUserId, new ResListener<BaseBean>(){
            @Override
            public void onSuccess(BaseBean o) {
                super.onSuccess(o);
                if (!isFinishing(context)){
                    // Once checkResult accepts the reply, the RongIM blacklist call and the
                    // conversation removal start one after the other without waiting on each
                    // other. The view hears about the removal whatever the blacklist outcome.
                    if (checkResult(o)){
                        addRongYunBlack();
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                Log.e("ConversationPresenter", "删除会话成功");
                                if (mvpView != null) {
                                    mvpView.removeConversationSuccess();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e("ConversationPresenter", "删除失败" + errorCode);
                            }
                        });
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                // This dialog has no confirm listener, so dismissing it leaves the chat open,
                // unlike the profile errors.
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    /**
     * Adds targetUserId to the RongIM blacklist. Both outcomes are only logged and nothing is
     * passed back to the view.
     */
    private void addRongYunBlack(){
        RongIM.getInstance().addToBlacklist(targetUserId,
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("ConversationPresenter", "加入到黑名单成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("ConversationPresenter", "加入到黑名单失败");
                    }
                });
    }
}
