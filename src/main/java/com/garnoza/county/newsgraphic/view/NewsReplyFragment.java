/*
 * Shows one comment and its replies in an HRecyclerView, with a ReplyPresenter that owns the reply
 * list and does the requests. initView builds the adapter over the presenter's list; initData
 * passes the Bundle arguments to the presenter and starts the first refresh; setListener connects
 * pull-to-refresh and load-more to the presenter. The presenter answers through the ReplyListener
 * callbacks, which redraw the adapter and set the footer status, and most of them do nothing once
 * isFinishing() is true. Taps on the screen's own views and on adapter rows (IReplyClickListener)
 * become presenter calls or open the shared CommentDialog.
 */
package com.garnoza.county.newsgraphic.view;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.newsgraphic.adapter.ReplyDetailAdapter;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.newsgraphic.listener.IReplyClickListener;
import com.garnoza.county.newsgraphic.listener.ReplyListener;
import com.garnoza.county.newsgraphic.overlay.CommentDialog;
import com.garnoza.county.newsgraphic.presenter.ReplyPresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * Acts as the presenter's view and as the click handler for both its own views and the adapter's
 * rows.
 */
public class NewsReplyFragment extends BaseMvpFragment<ReplyPresenter> implements ReplyListener, View.OnClickListener, IReplyClickListener {
    private final static String TAG = NewsReplyFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    /**
     * Shares the list object from mvpPresenter.getData(), so a presenter change only needs
     * notifyDataSetChanged here, not a new list.
     */
    protected ReplyDetailAdapter mAdapter;
    /**
     * Its status controls whether onLoadMore sends a request and what the footer shows after each
     * result.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * Created on first use and then reused for every reply target.
     */
    private CommentDialog commentDialog;
    /**
     * Holds only the most recent HUD, which is the one hideProgress dismisses.
     */
    private ProgressHUD progressHUD;

    private FrameLayout view_zan;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_news_reply, null);
    }

    public static NewsReplyFragment newInstance() {
        NewsReplyFragment fragment = new NewsReplyFragment();
        return fragment;
    }

    @Override
    protected ReplyPresenter createPresenter() {
        return new ReplyPresenter(getActivity(),this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // mvpPresenter must already exist here, because the adapter is built over its list.
        mAdapter = new ReplyDetailAdapter(mvpPresenter.getData(),2);
        mAdapter.setiReplyClickListener(this);
        // Paging is driven by the HRecyclerView footer listener in setListener, so the adapter's
        // own load-more is turned off.
        mAdapter.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        view_zan = (FrameLayout) rootView.findViewById(R.id.view_zan);
        view_zan.setOnClickListener(this);
        TextView view_open_comm  = (TextView) rootView.findViewById(R.id.view_open_comm);
        view_open_comm.setOnClickListener(this);
        initTitle();
    }

    private void initTitle() {
        ImageView iv_operation  = (ImageView) rootView.findViewById(R.id.iv_operation);
        iv_operation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle b = getArguments();
        if (b!=null){
            // Reads the keys "comment", "news" and "commentPosition"; when the Bundle is present,
            // comment.comment_uid is read, so "comment" must be set.
            Comment comment = (Comment) b.getSerializable("comment");
            News news = (News) getArguments().getSerializable("news");
            mvpPresenter.setComment(comment);
            mvpPresenter.setNews(news);
            mAdapter.setCommentUid(comment.comment_uid);
            // Stays -1 when the caller sends no position.
            mvpPresenter.setCommentPosition(b.getInt("commentPosition",-1));
        }
        // Runs with or without arguments, so the first page is always requested.
        mvpPresenter.refreshData();

    }

    @Override
    protected void setListener() {
        // recyclerView must already be bound by initView, or this call fails.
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
                if (mLoadMoreFooterView.canLoadMore()) {
                    // LOADING is set before the request so the footer shows progress until a
                    // loadMore callback replaces the status.
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG, "下拉加载更多中......");
                    mvpPresenter.loadMoreData();
                }
            }
        });
    }

    @Override
    public void loadMoreEnd(boolean isRefresh,List<Comment> data) {
        if (isFinishing()) {
            return;
        }
        refreshSuccess(isRefresh);
        // The presenter reports that no further pages exist, so the footer shows the end marker.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh,List<Comment> data) {
        if (isFinishing()) {
            return;
        }
        refreshSuccess(isRefresh);
        // More pages may follow, so the footer is hidden until the next scroll to the bottom.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void setReplyCount(long replyCount) {
        if (isFinishing()) return;
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (isFinishing()) {
            return;
        }
        refreshSuccess(isRefresh);
        // Even on failure refreshSuccess runs first, so a failed pull-to-refresh still stops its
        // spinner.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Called by all three paging results; for example, loadMoreFail(true) redraws the list, stops
     * the refresh spinner, re-enables load-more and then leaves the footer at ERROR.
     */
    private void refreshSuccess(boolean isRefresh){
        mAdapter.notifyDataSetChanged();
        if(isRefresh){
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void refreshAdapter() {
        if (!isFinishing())
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_operation:
                // The back icon closes the whole host activity, not just this fragment.
                mContext.finish();
                break;
            case R.id.view_open_comm:
                if(mvpPresenter.getComment() != null){
                    // Targets the parent comment itself: an empty comment_id and reply name, type
                    // 2 and position 0, unlike the type 3 row replies in reply().
                    showInputDialog(mvpPresenter.getComment().comment_id,"","",2,0);
                }
                break;
            case R.id.view_zan:
               // The button always acts on adapter row 0; if that row already has is_zan == 1, a
               // toast is shown and no request is sent.
               Comment comment = mAdapter.getItem(0);
                if(comment != null){
                    if(comment.is_zan == 1){
                        DMG.showNoamlToast(mContext.getString(R.string.news_hint1));
                        return;
                    }
                    // Disabled before the request starts, which blocks double taps until
                    // setZanSuccess enables it again.
                    view_zan.setEnabled(false);
                    zan(comment,0,2);
                }
                break;
        }
    }

    //添加输入框弹出框
    private void showInputDialog(String id,String comment_id, String replyName, int type,int position) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mContext, new ICommentInputListener() {
                @Override
                public void publish(String id,String comment_id, String content, int type,int position) {
                    mvpPresenter.insertComment(id,comment_id, content, type,position);
                }
            });
        }
        // Each show passes the new target, so one dialog instance serves the parent comment and
        // every row reply.
        commentDialog.show(id,comment_id, replyName, type,position);
    }

    @Override
    public void zan(Comment reply, int position,int type) {
        RecycleViewUtil.getILayoutPosition(position);
        // Passes the caller's type and a fixed 1 to the presenter.
        mvpPresenter.zan(reply,type,1);
    }

    @Override
    public void reply(Comment reply, int position) {
        if(mvpPresenter.getComment() != null) {
            // The adapter's position is converted with RecycleViewUtil before it is passed on as
            // the dialog's position.
            int iLayoutPosition = RecycleViewUtil.getILayoutPosition(position);
            // The row's own comment_id becomes the target id, the parent comment's id goes in as
            // comment_id, and the row author's name is shown.
            showInputDialog(reply.comment_id,mvpPresenter.getComment().comment_id, reply.comment_name, 3,iLayoutPosition);
        }
    }

    @Override
    public void delete(Comment reply, int position) {
        int iLayoutPosition = RecycleViewUtil.getILayoutPosition(position);
        // Deletes by comment id, passing the converted layout position so the presenter can locate
        // the row.
        mvpPresenter.deleteComment(reply.comment_id,iLayoutPosition);
    }

    @Override
    public void setZanSuccess() {
        if (isFinishing()) {
            return;
        }
        // Re-enables the button that onClick disabled before sending the request.
        if(!view_zan.isEnabled()){
            view_zan.setEnabled(true);
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call creates a new HUD and replaces the stored reference.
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
    public void insertHint() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.news_comment_success));
            if (commentDialog != null) {
                // The dialog's publish control is reset on both success and error, so the user can
                // publish again.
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


}
