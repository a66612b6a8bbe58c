/*
 * Shows a profile user's articles in a pull-to-refresh list with a load-more footer. The user id
 * is read from the arguments under "follow_uid" and passed to UserArticlePresenter with type 1.
 * The adapter wraps presenter.getData(), so the presenter fills that list and the fragment only
 * redraws it. The presenter's loadMoreComplete, loadMoreEnd and loadMoreFail callbacks each map to
 * a footer state. setListener dereferences the adapter that initData creates, so it relies on
 * initData having run first.
 */
package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.UserArticleAdapter;
import com.garnoza.county.user.listenter.IUserArticleView;
import com.garnoza.county.user.presenter.UserArticlePresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

public class CommunityArticleFragment extends BaseFragment implements IUserArticleView {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private UserArticleAdapter adapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    private UserArticlePresenter presenter;

    /**
     * Stores the given id under "follow_uid", which initView reads back. The fragment should be
     * created here so that getArguments is not null.
     */
    public static CommunityArticleFragment newInstance(String doctor_id) {
        CommunityArticleFragment fragment = new CommunityArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("follow_uid", doctor_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so its root's layout_* attributes are not
        // applied from the XML.
        return inflater.inflate(R.layout.fragment_article, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The profile user's text articles, paged by the presenter of the user's own article list.
        presenter = new UserArticlePresenter(this, getActivity());
        presenter.setUserId(getArguments().getString("follow_uid"));
        presenter.setType(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The adapter and the presenter share one list, so presenter updates appear after
        // notifyDataSetChanged without copying.
        adapter = new UserArticleAdapter(presenter.getData());
        // The adapter's own load-more is switched off because paging is driven by the
        // HRecyclerView footer and OnLoadMoreListener.
        adapter.setEnableLoadMore(false);
        // Hides the delete control that the user's own article list shows.
        adapter.setHideDel(true);
        recyclerView.setAdapter(adapter);
        // The OnRefreshListener set in setListener asks for the first page.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        // A row opens its article, as in the user's own article list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is first converted with RecycleViewUtil.getILayoutPosition
                // and then used to index the presenter's list.
                JumpMethod.jumpToNewsOrVideoDetail(mContext, presenter.getData().get(RecycleViewUtil.getILayoutPosition(position)));
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer decides whether another page may be requested. It is set to LOADING
                // before the call, and showPage replaces that state when the presenter answers.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    presenter.loadMoreData();
                }
            }
        });
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> list) {
        // A page that arrived simply hides the footer so the list can load more again.
        showPage(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> list) {
        // No more pages: the footer shows its end state.
        showPage(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        // A failed request shows the footer's error state; the list keeps what it already had.
        showPage(LoadMoreFooterView.Status.ERROR);
    }

    private void showPage(LoadMoreFooterView.Status status) {
        // Once isFinishing reports true, nothing is redrawn, because the views may be gone.
        if (!isFinishing()) {
            adapter.notifyDataSetChanged();
            // The refresh spinner is stopped for every outcome, whether the request was a refresh
            // or a load-more.
            recyclerView.setRefreshing(false);
            mLoadMoreFooterView.setStatus(status);
        }
    }

    // Deleting, the presenter's other job, is not offered here.
    @Override
    public void refreshAdapter() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

}
