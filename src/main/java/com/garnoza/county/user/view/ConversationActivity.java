/*
 * Chat screen for a one-to-one conversation. It reads the title and the target user id from the
 * launch intent's URI, places a ConversationFragmentEx in fl_content, and asks the presenter for
 * the target user's profile. When setUserInfoView receives that profile, it sets the title and
 * refreshes the chat library's cached name and avatar for the user. A pop-up opened from the share
 * button gets this activity as its listener, and addReport and addBlack handle the report and
 * blacklist actions.
 */
package com.garnoza.county.user.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ReportPop;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.listenter.ConversationMoreListener;
import com.garnoza.county.user.listenter.ConversationView;
import com.garnoza.county.user.overlay.ConversationMorePopWindow;
import com.garnoza.county.user.presenter.ConversationPresenter;
import com.garnoza.county.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends SwipeBackMvpActivityBase<ConversationPresenter> implements View.OnClickListener,ConversationView,ConversationMoreListener {


    @BindView(R.id.iv_user_identity)
    ImageView iv_user_identity;
    @BindView(R.id.tv_title)
    TextView sub_title;
    private ConversationFragmentEx fragment;

    /**
     * Created on the first share click and reused after that.
     */
    private ConversationMorePopWindow conversationMorePopWindow;
    /**
     * Taken from the launch URI's targetId parameter. It is used for the profile lookup, the
     * message send, the cache refresh and the report.
     */
    private String targetUserId;

    @Override
    public int setViewLayout() {
        return R.layout.activity_conversation;

    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        ImageView share= (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);

        // The title stays blank until initData or setUserInfoView fills it.
        sub_title.setText("");

        ImageView iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_user_identity.setVisibility(View.GONE);

    }


    @Override
    public void initData() {
        //设置聊天窗口中，点击头像、消息等的监听
        RongIM.setConversationClickListener(new MyConversationClickListener());
        Intent intent = getIntent();
        // getData() must be non-null here. A launch intent without a URI would throw before the
        // fragment is added.
        String title = intent.getData().getQueryParameter("title");
        targetUserId=intent.getData().getQueryParameter("targetId");
        Log.e("ConversationActivity",title+"-"+targetUserId);
        // An empty or missing title keeps the blank set in initBindView.
        if (!TextUtils.isEmpty(title)){
            sub_title.setText(title);
        }
        fragment = new ConversationFragmentEx();
        Bundle bundle = new Bundle();
        bundle.putString("userIdentity","");
        bundle.putString("targetUserIdentity","");
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, fragment);
        // Unlike commit, this does not throw once the activity's state has been saved, but the
        // transaction can then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        mvpPresenter.getUserInfo(targetUserId);
    }

    @Override
    public void finishActivity() {
        if (!ConversationActivity.this.isFinishing()){
            ConversationActivity.this.finish();
        }
    }

    //聊天窗口中点击头像、消息等的监听
    private class MyConversationClickListener implements RongIM.ConversationClickListener {
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, final UserInfo userInfo, String targetId) {

            // Opens the profile page only when the clicked portrait has a non-empty user id.
            // Returning false leaves the click unconsumed for the chat library.
            if (null != userInfo&&!TextUtils.isEmpty(userInfo.getUserId())) {
                JumpMethod.jumpToPersonalHomePage(mContext, userInfo.getUserId());
            }
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s, Message message) {
            return false;
        }


        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v!=null){
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.share:
                    if (conversationMorePopWindow==null){
                        conversationMorePopWindow=new ConversationMorePopWindow(this,this);
                    }
                    conversationMorePopWindow.show();
                    break;
            }
        }
    }

    @Override
    public void setUserInfoView(UserBean dataBean) {
        // Presenter callbacks can arrive after the activity has started finishing, so each one
        // checks isFinishing before it touches views.
        if (!this.isFinishing()){
            // The message is sent only after the profile has loaded, and only while the activity
            // is live.
            mvpPresenter.sendMessage(targetUserId);
            sub_title.setText(AppUtils.parseNameNull(dataBean.nickname));
            // Refreshing the cache for targetUserId lets the chat show this nickname and avatar
            // for that user.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetUserId, dataBean.nickname, Uri.parse(URLBuilder.getImagePath(dataBean.head_img))));
        }
    }

    @Override
    public void removeConversationError() {
        // Nothing is done on failure, finishing or not, so the screen stays open.
        if (this.isFinishing()){
            return;
        }
    }

    @Override
    public void removeConversationSuccess() {
        if (!this.isFinishing()){
            // On success the user is told the account was blacklisted, and the chat closes.
            DMG.showNoamlToast(getString(R.string.user_add_blacklist));
            finish();
        }
    }

    @Override
    public void addReport() {
        ReportPop reportPop = new ReportPop(this);
        // The report is tied to targetUserId as its object user.
        reportPop.setCallBack(new ReportImpl(new ReportImpl.Builder(this, new NewsDetailImpl(), "4").withObjUid(targetUserId).build()));
        reportPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void addBlack() {
        DialogUtils.showTipDialog(mContext, getString(R.string.user_blacklist_hint1),  getString(R.string.user_blacklist_hint2), getString(R.string.bind_cancel), getString(R.string.bind_confirm), new TipDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftBtnClicked(TipDialog paramTipDialog) {
            }

            @Override
            public void onRightBtnClicked(TipDialog paramTipDialog) {
                // Only the right button asks the presenter to blacklist the user. The left button
                // does nothing here.
                mvpPresenter.addBlack();
            }
        });
    }

    @Override
    protected ConversationPresenter createPresenter() {
        return new ConversationPresenter(this,this);
    }
}
