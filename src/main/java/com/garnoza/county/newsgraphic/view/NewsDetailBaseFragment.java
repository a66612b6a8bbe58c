/*
 * Gives the news detail screens their shared behaviour: the bottom bar with comment badge, collect
 * button, comment entry and share, plus the comment dialog and progress HUD. Subclasses supply the
 * layout, scrolling to comments, opening the comment input and sharing. The
 * NewsDetailBasePresenter type parameter does the data work and calls back through
 * NewsDetailBaseView. onClick routes clicks by view id and checks login before commenting or
 * collecting. EventBus events from other screens become presenter calls or badge updates between
 * onCreate and onDestroy.
 */
package com.garnoza.county.newsgraphic.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.newsgraphic.listener.NewsDetailBaseView;
import com.garnoza.county.newsgraphic.overlay.CommentDialog;
import com.garnoza.county.newsgraphic.presenter.NewsDetailBasePresenter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.PermissionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class NewsDetailBaseFragment<N extends NewsDetailBasePresenter> extends BaseMvpFragment<N> implements NewsDetailBaseView, View.OnClickListener, PermissionUtil.OnRequestPermissionsResultCallbacks {
    @BindView(R.id.tv_news_comment_count)
    TextView tv_news_comment_count;
    @BindView(R.id.iv_coll)
    ImageView iv_coll;
    @BindView(R.id.view_coll)
    FrameLayout view_coll;
    @BindView(R.id.view_open_comm)
    TextView view_open_comm;
    private static final String TAG = NewsDetailBaseFragment.class.getSimpleName();
    /**
     * Protected and looked up in initView, so subclasses can use the share icon directly.
     */
    protected ImageView share;
    protected CommentDialog commentDialog;
    protected ProgressHUD progressHUD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The subclass layout must contain every view bound above. It must also contain close,
        // share and fl_news_comment, which initView uses without null checks; fl_share is
        // optional.
        return inflater.inflate(getLayoutView(), null);
    }

    protected abstract int getLayoutView();

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        view_open_comm.setOnClickListener(this);
        view_coll.setOnClickListener(this);
        FrameLayout fl_share = (FrameLayout) rootView.findViewById(R.id.fl_share);
        if (fl_share != null) {
            fl_share.setOnClickListener(this);
        }
        ImageView close = (ImageView) rootView.findViewById(R.id.close);
        close.setOnClickListener(this);
        share = (ImageView) rootView.findViewById(R.id.share);
        share.setOnClickListener(this);
        FrameLayout fl_news_comment = (FrameLayout) rootView.findViewById(R.id.fl_news_comment);
        fl_news_comment.setOnClickListener(this);
    }

    protected abstract void scrollToComment();

    protected abstract void openComm();

    protected abstract void share();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                getActivity().finish();
                break;
            case R.id.share:
            case R.id.fl_share:
                initPermissions();
                break;
            case R.id.fl_news_comment:
                scrollToComment();
                break;
            case R.id.view_open_comm:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    openComm();
                }
                break;
            case R.id.view_coll:
                // Collecting needs a logged-in user and loaded news detail; otherwise nothing is
                // sent to the presenter.
                if (UserManager.getInstance().loginVerify(mContext) && mvpPresenter.getNewsDetail() != null) {
                    mvpPresenter.collectOrCancel();
                }
                break;
        }
    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void delFollowSuccess() {

    }

    /**
     * Runs on the login event. It does nothing here, so only subclasses that override it react to
     * login.
     */
    public void refreshWeb() {

    }

    /**
     * Creates one CommentDialog on the first call and reuses it. The publish parameters shadow
     * this method's own, come back from the dialog, and go unchanged to insertComment.
     */
    protected void showInputDialog(String id, String comment_id, String replyName, int type, int position) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mContext, new ICommentInputListener() {
                @Override
                public void publish(String id, String comment_id, String content, int type, int position) {
                    mvpPresenter.insertComment(id, comment_id, content, type, position);
                }
            });
        }
        commentDialog.show(id, comment_id, replyName, type, position);
    }

    /**
     * As written it calls share() at once. Subclasses may override it. The permission callbacks
     * below call share() when permissions are granted, or show the share_error toast when they are
     * denied.
     */
    protected void initPermissions() {
        share();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionUtil, with this fragment as the callback for the
        // granted and denied methods below.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, NewsDetailBaseFragment.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        Log.e(TAG, "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        share();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e(TAG, "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        DMG.showNoamlToast(getString(R.string.share_error));
    }


    @Override
    public void setIsCollect(boolean isCollect) {
        if (isFinishing()) {
            return;
        }
        // Only the collect icon changes: the detail_collect_y image for collected,
        // detail_collect_n otherwise.
        if (isCollect) {
            iv_coll.setImageResource(R.mipmap.detail_collect_y);
        } else {
            iv_coll.setImageResource(R.mipmap.detail_collect_n);
        }
    }

    @Override
    public void setCollectSuccess() {

    }

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (isFinishing()) {
            return;
        }

        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void refreshCommentCount(long comment_count) {
        if (isFinishing()) {
            return;
        }
        // The badge may start hidden; the first count makes it visible. For example, a count of 12
        // sets the text to "12". Only GONE is checked, so an INVISIBLE badge keeps its visibility.
        if (tv_news_comment_count.getVisibility() == View.GONE) {
            tv_news_comment_count.setVisibility(View.VISIBLE);
        }
        tv_news_comment_count.setText(String.valueOf(comment_count));
    }

    @Override
    public void insertHint() {
        // Success and failure both call resetPushEnabled when a dialog exists. Only success also
        // shows the news_comment_success toast.
        if (isFinishing()) {
            return;
        }
        DMG.showNoamlToast(getString(R.string.news_comment_success));
        if (commentDialog != null) {
            commentDialog.resetPushEnabled();
        }
    }

    @Override
    public void insertError() {
        if (isFinishing()) {
            return;
        }
        if (commentDialog != null) {
            commentDialog.resetPushEnabled();
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<Comment> data) {

    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<Comment> data) {

    }

    @Override
    public void loadMoreFail(boolean isRefresh) {

    }

    /**
     * 事件更新
     *
     * @param actiontag 事件标识
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // @Subscribe has no threadMode, so EventBus delivers on the posting thread. Login and
        // share-success are tested in separate if statements outside the else-if chain, so a login
        // event calls refreshWeb and then matches nothing else. The like and reply branches read
        // the event's Intent without a null check, with -1 for a missing position.
        if ("e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {//登录成功
            if (isFinishing()) {
                return;
            }
            refreshWeb();
        }
        if ("e_message_refresh_comment_zan".equalsIgnoreCase(actiontag.getMessageTag())) {//刷新评论点赞
            if (isFinishing()) {
                return;
            }
            int commentPosition = actiontag.getIntent().getIntExtra("commentPosition", -1);
            int is_zan = actiontag.getIntent().getIntExtra("is_zan", 0);
            long zan_count = actiontag.getIntent().getLongExtra("zan_count", 0);
            String commentId = actiontag.getIntent().getStringExtra("commentId");
            mvpPresenter.refreshCommentZan(commentPosition, is_zan, zan_count, commentId);
        } else if ("e_message_refresh_new_reply".equalsIgnoreCase(actiontag.getMessageTag())) {//增加回复
            if (isFinishing()) {
                return;
            }
            Intent intent = actiontag.getIntent();
            int commentPosition = intent.getIntExtra("commentPosition", -1);
            String content = intent.getStringExtra("content");
            String commentId = intent.getStringExtra("commentId");
            String reply_id = intent.getStringExtra("reply_id");
            String sreplyUserName = intent.getStringExtra("sreplyUserName");
            String sreplyContent = intent.getStringExtra("sreplyContent");
            mvpPresenter.refreshCommentReply(commentPosition, content, commentId, reply_id, sreplyUserName, sreplyContent);
        } else if ("e_message_refresh_delete_reply".equalsIgnoreCase(actiontag.getMessageTag())) {//删除回复
            if (isFinishing()) {
                return;
            }
            Intent intent = actiontag.getIntent();
            int commentPosition = intent.getIntExtra("commentPosition", -1);
            String commentId = intent.getStringExtra("commentId");
            String reply_id = intent.getStringExtra("reply_id");
            long replyCount = intent.getLongExtra("replyCount", 0);
            String addReplyId = intent.getStringExtra("addReplyId");
            String addReplyName = intent.getStringExtra("addReplyName");
            String addReplyContent = intent.getStringExtra("addReplyContent");
            String sreplyUserName = intent.getStringExtra("sreplyUserName");
            String sreplyContent = intent.getStringExtra("sreplyContent");
            boolean isDelete = intent.getBooleanExtra("isDelete", false);
            mvpPresenter.deleteCommentReply(commentPosition, commentId, reply_id, replyCount, addReplyId, addReplyName, addReplyContent, isDelete, sreplyUserName, sreplyContent);
        } else if ("e_message_refresh_comment_num".equalsIgnoreCase(actiontag.getMessageTag())) {//刷新评论数量
            if (isFinishing()) {
                return;
            }
            if (actiontag.getIntent() != null) {
                long commentNum = actiontag.getIntent().getLongExtra("commentNum", 0);
                // A missing or zero commentNum is ignored, so this event never sets the badge to
                // 0. A value of 5 shows "5".
                if (commentNum != 0) {
                    refreshCommentCount(commentNum);
                }
            }
        }
        if ("e_message_share_success".equalsIgnoreCase(actiontag.getMessageTag())) {//分享成功
            if (!isFinishing() && actiontag.getIntent() != null) {
                String shareContentId = actiontag.getIntent().getStringExtra("shareContentId");
                // Only a non-empty shareContentId is recorded through addShareHistory. A null
                // Intent or an empty id does nothing.
                if (!TextUtils.isEmpty(shareContentId)) {
                    mvpPresenter.addShareHistory(shareContentId);
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
