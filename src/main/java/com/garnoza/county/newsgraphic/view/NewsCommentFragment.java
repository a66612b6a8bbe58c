/*
 * Shows the comment list for one news item and lets the user page through it, post top-level
 * comments, reply, like and delete. The fragment is the view half of an MVP pair. It owns the
 * HRecyclerView, the load-more footer, the progress HUD and a lazily built CommentDialog.
 * CommentPresenter holds the list and does the requests, then calls back through the
 * CommentListener methods. The fragment arguments give the presenter its news item and starting
 * comment count. EventBus events from other screens, received between registration in onCreate and
 * removal in onDestroy, are turned into presenter calls that patch likes and replies in the list.
 */
package com.garnoza.county.newsgraphic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.newsgraphic.adapter.NewsDetailAdapter;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.listener.CommentListener;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.newsgraphic.listener.INewsClickListener;
import com.garnoza.county.newsgraphic.overlay.CommentDialog;
import com.garnoza.county.newsgraphic.presenter.CommentPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsCommentFragment extends BaseMvpFragment<CommentPresenter> implements CommentListener, View.OnClickListener, INewsClickListener {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    /**
     * Taken from the recycler view in setListener. Its status shows the paging state, and its
     * canLoadMore() decides whether a load-more request is sent.
     */
    private LoadMoreFooterView mLoadMoreFooterView;
    private ProgressHUD progressHUD;
    protected NewsDetailAdapter mAdapter;
    /**
     * Created on the first showInputDialog call and reused for every later comment or reply.
     */
    private CommentDialog commentDialog;
    private static final String TAG = NewsCommentFragment.class.getSimpleName();

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_news_comment, null);
    }

    /**
     * The long commentNum is boxed into the Bundle with putSerializable. initData reads it back
     * with getLong, which gives 0 if the key is absent.
     */
    public static NewsCommentFragment newInstance(News news, long commentNum) {
        NewsCommentFragment fragment = new NewsCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", news);
        bundle.putSerializable("commentNum", commentNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        EventBus.getDefault().register(this);
    }


    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter gets the presenter's list once. Later callbacks never pass it new data and
        // only call notifyDataSetChanged.
        mAdapter = new NewsDetailAdapter(mvpPresenter.getData());
        mAdapter.setiNewsClickListener(this);
        // The adapter's own load-more is switched off. Paging is driven by the recycler view's
        // footer and the OnLoadMoreListener set in setListener.
        mAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TextView view_open_comm = (TextView) rootView.findViewById(R.id.view_open_comm);
        view_open_comm.setOnClickListener(this);
        initTitle();
    }

    private void initTitle() {
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.news_comment));
    }

    @Override
    protected void initData() {
        Bundle b = getArguments();
        // Without arguments nothing is loaded. The news is set before refreshData so the first
        // request has its item. If news is missing, no refresh starts, but the comment count is
        // still handed over.
        if (b != null) {
            News news = (News) b.getSerializable("news");
            if (news != null) {
                //设置参数
                mvpPresenter.setNews(news);
                //刷新评论
                mvpPresenter.refreshData();
            }
            mvpPresenter.setComment_count(b.getLong("commentNum"));
        }
    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter.refreshData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter is only asked for the next page when the footer allows it. The
                // footer shows LOADING while the request runs.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG, "下拉加载更多中......");
                    mvpPresenter.loadMoreData();
                }
            }
        });
    }

    /**
     * The data argument is unused in all three paging callbacks, because refreshSuccess redraws
     * from the adapter's own list. THE_END marks that no pages remain.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<Comment> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<Comment> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * On failure the footer shows ERROR, and a failed refresh still stops the pull-to-refresh
     * spinner through refreshSuccess.
     */
    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Despite its name, all three paging callbacks use it, including failure. It always redraws
     * the list. For a refresh it also ends the spinner and re-enables load-more.
     */
    private void refreshSuccess(boolean isRefresh) {
        mAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void setNewsDetail(NewsDetailBean.NewsDetail newsDetail, int position) {

    }

    @Override
    public void setIsCollect(boolean isCollect) {

    }

    @Override
    public void setCollectSuccess() {

    }

    @Override
    public void refreshAdapter() {
        if (!isFinishing()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.view_open_comm:
                // Posting needs loginVerify to pass and a known news item. The dialog opens for a
                // top-level comment: news_id as id, empty comment_id and reply name, type 0,
                // position 0.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (mvpPresenter.getNews() != null) {
                        showInputDialog(mvpPresenter.getNews().news_id, "", "", 0, 0);
                    }
                }
                break;
        }
    }

    /**
     * The listener's publish parameters shadow this method's own. They come back from the dialog
     * and go unchanged to insertComment.
     */
    private void showInputDialog(String id, String comment_id, String replyName, int type, int position) {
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

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }
    }

    @Override
    public void refreshCommentCount(long comment_count) {
        if (!isFinishing()) {
            mvpPresenter.sendCommentNum(comment_count);
        }
    }

    @Override
    public void insertHint() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.news_comment_success));
            if (commentDialog != null) {
                commentDialog.resetPushEnabled();
            }
        }
    }

    @Override
    public void insertError() {
        if (!isFinishing()) {
            if (commentDialog != null) {
                commentDialog.resetPushEnabled();
            }
        }
    }

    @Override
    public void newsNoExistent(String message) {

    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void delFollowSuccess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so the bus no longer delivers to this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void zan(Comment comment, int position, int type) {
        // Before reaching the presenter, the adapter position goes through
        // RecycleViewUtil.getILayoutPosition, as it does in reply, jumpCommentDetail and delete.
        // The constant 1 is passed along with the like type.
        position = RecycleViewUtil.getILayoutPosition(position);
        mvpPresenter.zan(comment, type, 1, position);
    }

    @Override
    public void dislike(Comment comment, int position, int type) {

    }

    @Override
    public void reply(Comment comment, int position) {
        // A reply targets a comment. Its comment_id fills the id slot, comment_id stays empty, the
        // commenter's name becomes the reply name, and type is 2 instead of 0. This path makes no
        // login check.
        if (mvpPresenter.getNews() != null) {
            position = RecycleViewUtil.getILayoutPosition(position);
            showInputDialog(comment.comment_id, "", comment.comment_name, 2, position);
        }

    }

    @Override
    public void jumpCommentDetail(Comment comment, int position) {
        position = RecycleViewUtil.getILayoutPosition(position);
        // The comment and its converted position are sent as the extras comment and
        // commentPosition. commentPosition is the same key the refresh events below read.
        Intent intent = new Intent();
        intent.putExtra("comment", comment);
        intent.putExtra("commentPosition", position);
        JumpMethod.jumpToReplyDetail(mContext, intent);
    }

    @Override
    public void delete(Comment comment, int position) {
        position = RecycleViewUtil.getILayoutPosition(position);
        mvpPresenter.deleteComment(comment.comment_id, position);
    }

    /**
     * 事件更新
     *
     * @param actiontag 事件标识
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // @Subscribe has no threadMode, so EventBus calls this on the posting thread. Each refresh
        // branch reads extras from the event's Intent without a null check. A missing position
        // becomes -1, missing counts become 0 and a missing isDelete becomes false. The values go
        // unchanged to the presenter.
        if ("e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {//登录成功
            if (isFinishing()) {
                return;
            }
        } else if ("e_message_refresh_comment_zan".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                int commentPosition = actiontag.getIntent().getIntExtra("commentPosition", -1);
                int is_zan = actiontag.getIntent().getIntExtra("is_zan", 0);
                long zan_count = actiontag.getIntent().getLongExtra("zan_count", 0);
                String commentId = actiontag.getIntent().getStringExtra("commentId");
                mvpPresenter.refreshCommentZan(commentPosition, is_zan, zan_count, commentId);
            }
        } else if ("e_message_refresh_new_reply".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                Intent intent = actiontag.getIntent();
                int commentPosition = intent.getIntExtra("commentPosition", -1);
                String content = intent.getStringExtra("content");
                String commentId = intent.getStringExtra("commentId");
                String reply_id = intent.getStringExtra("reply_id");
                String sreplyUserName = intent.getStringExtra("sreplyUserName");
                String sreplyContent = intent.getStringExtra("sreplyContent");
                mvpPresenter.refreshCommentReply(commentPosition, content, commentId, reply_id, sreplyUserName, sreplyContent);
            }
        } else if ("e_message_refresh_delete_reply".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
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
            }
        }
    }

}
