/*
 * Shows a full-screen bottom popup of share and moderation actions over the hosting Activity's
 * content view. Share buttons pass a SHARE_MEDIA value to an OnShareClickListener and close the
 * popup. The report button opens an input dialog whose text goes to a ReportPop.ReportCallBack.
 * The block button toggles block state on the server through UserModel, then mirrors it in
 * RongIM's blacklist. The blackStatus flag is shared state: it picks the server request type, the
 * button label and which RongIM step runs, and it flips after each successful server call.
 */
package com.garnoza.county.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.Tools;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class ShareUtilPop extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private View view;
    private TextView share_friend, share_shielding, share_report;
    private OnShareClickListener onShareClickListener;
    private FrameLayout share_disslayout;
    /**
     * When this is null at show() time, the report button is hidden.
     */
    private ReportPop.ReportCallBack reportCallBack;
    /**
     * User that the block and blacklist calls act on; an empty value hides the block button in
     * show().
     */
    private String targetUserId;
    /**
     * Created lazily on the first block request and reused after that.
     */
    private UserModel userModel;
    /**
     * Whether the target is currently blocked; starts false and is flipped only after a successful
     * server response in addBack.
     */
    private boolean blackStatus;


    /**
     * The context must be an Activity, since it is cast here and later used for findViewById; any
     * other Context throws ClassCastException. Matching the parent in both directions with a
     * transparent background makes the popup cover the screen, so share_disslayout can catch taps
     * outside the panel.
     */
    public ShareUtilPop(Context context, OnShareClickListener shareClickListener) {
        this.context = (Activity) context;
        onShareClickListener = shareClickListener;
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        initView();
    }

    /**
     * Anchors to the Activity's android.R.id.content view at bottom centre. The visibility changes
     * run after showing, so the callback and target fields must be set before calling. INVISIBLE
     * rather than GONE keeps the hidden buttons' slots in the layout. The block label ("取消拉黑" when
     * blocked, else "拉黑") is set only in the empty-targetUserId branch.
     */
    public void show(){
        showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (reportCallBack== null){
            share_report.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(targetUserId)){
            share_shielding.setVisibility(View.INVISIBLE);
            if (blackStatus){
                share_shielding.setText("取消拉黑");
            }else share_shielding.setText("拉黑");
        }
    }

    /**
     * Inflates the layout with a null parent and routes every button, plus the share_disslayout
     * background, through this class's onClick. The report and block views are kept as fields
     * because show() changes them.
     */
    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.pop_shareutil, null);
        setContentView(view);

        TextView share_friend_circle = (TextView) view.findViewById(R.id.share_friend_circle);
        TextView share_QQ = (TextView) view.findViewById(R.id.share_QQ);
        TextView share_QZone = (TextView) view.findViewById(R.id.share_QZone);
        TextView share_SinaWeibo = (TextView) view.findViewById(R.id.share_SinaWeibo);
        share_report = (TextView) view.findViewById(R.id.share_report);
        share_shielding = (TextView) view.findViewById(R.id.share_shielding);
        share_friend = (TextView) view.findViewById(R.id.share_friend);
        share_disslayout = (FrameLayout) view.findViewById(R.id.share_disslayout);
        share_friend_circle.setOnClickListener(this);
        share_QQ.setOnClickListener(this);
        share_QZone.setOnClickListener(this);
        share_SinaWeibo.setOnClickListener(this);
        share_report.setOnClickListener(this);
        share_shielding.setOnClickListener(this);
        share_friend.setOnClickListener(this);
        share_disslayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each share target passes its own SHARE_MEDIA constant, e.g. share_QQ gives
        // SHARE_MEDIA.QQ, and then dismisses. If the listener is null, the tap only closes the
        // popup. Report and block open their own dialogs before the popup is dismissed, so those
        // dialogs stay on screen after it closes.
        switch (view.getId()){
            case R.id.share_friend_circle:
                if (onShareClickListener != null)
                    onShareClickListener.onShareClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.share_friend:
                if (onShareClickListener != null)
                    onShareClickListener.onShareClick(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.share_QQ:
                if (onShareClickListener != null)
                    onShareClickListener.onShareClick(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.share_QZone:
                if (onShareClickListener != null)
                    onShareClickListener.onShareClick(SHARE_MEDIA.QZONE);
                dismiss();
                break;
            case R.id.share_SinaWeibo:
                if (onShareClickListener != null)
                    onShareClickListener.onShareClick(SHARE_MEDIA.SINA);
                dismiss();
                break;
            case R.id.share_report:
                report();
                dismiss();
                break;
            case R.id.share_shielding:
                setShielding();
                dismiss();
                break;
            case R.id.share_disslayout:
                dismiss();
                break;
        }
    }

    /**
     * 举报提示
     */
    public void report() {
        // Reuses the dialog_exit layout with its title hidden and its text field shown for the
        // report reason. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for that
        // EditText.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_exit);
        TextView title = (TextView) (dialog.getWindow().findViewById(R.id.title));
        title.setVisibility(View.GONE);
        final EditText et_title = (EditText) (dialog.getWindow().findViewById(R.id.et_title));
        et_title.setVisibility(View.VISIBLE);
        //软键盘弹起
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Tools.showInputMethod(et_title);
        View cancelBtn = dialog.getWindow().findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View okBtn = dialog.getWindow().findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and leaves the dialog open. Otherwise the keyboard is
                // hidden, the text goes to reportCallBack if it is set, and both this popup and
                // the dialog close.
                String content = et_title.getText().toString();
                if (TextUtils.isEmpty(content)){
                    DMG.showNoamlToast(context.getString(R.string.tv_79));
                }else {
                    Tools.hideInputMethod(et_title);
                    if (reportCallBack != null)
                        reportCallBack.setReport(content);
                    dismiss();
                    dialog.dismiss();
                }
            }
        });
    }

    // 拉黑
    private void setShielding() {
        // Unblocking skips confirmation and calls addBack at once. Blocking first asks through a
        // tip dialog; its left button confirms, and its right button has an empty handler.
        if (blackStatus){
            addBack(targetUserId);
        }else {
            DialogUtils.showTipDialog(context, "确定拉黑该用户?", "拉黑后此用户不能关注您，" +
                            "(如果此用户已经关注你，则自动取消关注)"+
                            "也无法给你发送消息", "确认", "取消",
                    new TipDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onLeftBtnClicked(TipDialog tipDialog) {
                            addBack(targetUserId);
                        }

                        @Override
                        public void onRightBtnClicked(TipDialog tipDialog) {
                        }
                    });
        }
    }

    /**
     * 屏蔽
     */
    private void addBack(final String targetUserId) {
        // The request type follows blackStatus: false sends "1" to block, and true sends "2" to
        // unblock. For example, a first tap with blackStatus false sends "1", and after success
        // the flag becomes true, so the next tap sends "2".
        if (userModel == null) {
            userModel = new UserModelImpl();
        }
        String black_user_type = "1";
        if (blackStatus)black_user_type = "2";
        userModel.addBlack(black_user_type, targetUserId, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                super.onSuccess(result);
                if (context == null) {
                    return;//避免已经退出了，还运行不必要的代码
                }
                // When checkResult returns false, processing stops and both blackStatus and the
                // RongIM blacklist stay unchanged.
                if (!checkResult(result)) {
                    return;
                }
                // The flag flips only here, so a failed request makes the next tap repeat the same
                // action. Unblocking removes the user from RongIM's blacklist. Blocking adds them
                // there and posts an EventAction carrying isFollow=false and the user id under the
                // e_message_public_dyanmic key.
                if (blackStatus) {
                    blackStatus = false;
                    DMG.showNoamlToast(context.getString(R.string.tv_217));
                    removeFromBlacklist(targetUserId);
                } else {
                    blackStatus = true;
                    DMG.showNoamlToast(context.getString(R.string.user_add_blacklist));
                    addRongYunBlack(targetUserId);
                    Intent intent = new Intent();
                    intent.putExtra("isFollow", false);
                    intent.putExtra("id", targetUserId);
                    EventBus.getDefault().post(new EventAction(intent, "e_message_public_dyanmic"));
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                // Server errors appear in a one-button dialog showing the error text, and
                // blackStatus keeps its old value.
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    /**
     * Deletes the private conversation with the user and adds them to RongIM's blacklist. These
     * are two separate asynchronous calls, and neither waits on the other. Their results are only
     * logged, so a failure here does not undo the server-side block.
     */
    private void addRongYunBlack(String targetUserId) {
        // 1 删除会话
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetUserId,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        StarLog.e("setShielding", "删除会话成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        StarLog.e("setShielding", "删除失败" + errorCode);

                    }
                });
        // 2 加入到黑名单
        RongIM.getInstance().addToBlacklist(targetUserId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                StarLog.e("setShielding", "加入到黑名单成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                StarLog.e("setShielding", "加入到黑名单失败");
            }
        });
    }

    /**
     * 移除状态
     */
    public void removeFromBlacklist(final String targetUserId) {
        // Null or empty ids skip the call entirely. The blacklist status is queried first, and
        // removal is requested only when it reports IN_BLACK_LIST; any other status does nothing.
        // Errors from the query or the removal are only logged.
        if (!TextUtils.isEmpty(targetUserId)) {
            RongIM.getInstance().getBlacklistStatus(targetUserId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                @Override
                public void onSuccess(final RongIMClient.BlacklistStatus blacklistStatus) {
                    if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                        //移除此人在黑名单里
                        RongIM.getInstance().removeFromBlacklist(targetUserId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                StarLog.e("setShielding", "--从黑名单移除成功" + targetUserId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                StarLog.e("setShielding", "--从黑名单移除失败" + targetUserId);
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    StarLog.e("setShielding", "--此用户不在黑名单列表中1" + targetUserId);
                }
            });
        }
    }

    /**
     * Must be called before show() for the report button to stay visible.
     */
    public void setReportCallBack(ReportPop.ReportCallBack reportCallBack) {
        this.reportCallBack = reportCallBack;
    }

    /**
     * Replaces the listener given to the constructor; passing null makes share taps only close the
     * popup.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Receives the chosen share platform; the popup closes right after this call.
     */
    protected interface OnShareClickListener {
        void onShareClick(SHARE_MEDIA shList);
    }

}
