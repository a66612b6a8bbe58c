/*
 * Shows news results for a keyword in an HRecyclerView with pull-to-refresh and load-more. The
 * search type from newInstance's arguments is passed to the presenter in initData. searchContent
 * forwards a new, non-empty keyword to the presenter, which answers through loadMoreComplete,
 * loadMoreEnd or loadMoreFail. Those callbacks notify the adapter, stop the refresh spinner and
 * set the footer status. The empty view's text also carries state: tapping it starts a refresh
 * only when the text is non-empty and differs from search_null_hint.
 */
package com.garnoza.county.search.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.adapter.NewsListAdapter;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.search.listener.ISearchContentView;
import com.garnoza.county.search.presenter.SearchContentPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.view.MsgNoticeFragment;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * @Descrition 搜索综合fragment
 */
public class SearchContentFragment extends BaseMvpFragment<SearchContentPresenter> implements ISearchContentView, BaseQuickAdapter.OnItemClickListener {
    protected NewsListAdapter mAdapter;
    /**
     * Built from MsgNoticeFragment, so log lines from this class carry that class's tag.
     */
    private static final String TAG = MsgNoticeFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    private LoadMoreFooterView mLoadMoreFooterView;

    private TextView tv_empty;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_list, null);
    }

    /**
     * Stores searchType in the arguments; initData reads it back and hands it to the presenter.
     */
    public static SearchContentFragment newInstance(int searchType) {
        SearchContentFragment fragment = new SearchContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SearchContentPresenter createPresenter() {
        return new SearchContentPresenter(getActivity(),this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        // The callbacks below never pass rows to the adapter and only notify it, so rows shown
        // come from the list handed over here.
        mAdapter = new NewsListAdapter(mvpPresenter.getData());
        // Load-more is driven by HRecyclerView's footer, not by the adapter's own mechanism.
        mAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setHideDel(true);//隐藏删除按钮
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // Blank until a result or failure sets a message; while blank, tapping the empty view does
        // nothing.
        tv_empty.setText("");
        mAdapter.setEmptyView(view);
    }



    @Override
    protected void initData() {
        int searchType = getArguments().getInt("searchType");
        mvpPresenter.setSearchType(searchType);
    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh call waits 500 ms; the null check covers a presenter that is already
                // gone by then.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null)
                            mvpPresenter.refreshData();
                    }
                }, 500);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore stops repeated triggers, and the LOADING status is set at once,
                // before the 500 ms delay.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "下拉加载更多中......");
                            if (mvpPresenter != null)
                                mvpPresenter.loadMoreData();
                        }
                    }, 500);
                }
            }
        });

        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network it only shows a toast.
                if (!AppUtils.isNetwork(mContext)) {//无网络状态
                    DMG.showNoamlToast(getString(R.string.gps_error2));
                } else {
                    String res = tv_empty.getText().toString();
                    if (!TextUtils.isEmpty(res) && !res.equals(getString(R.string.search_null_hint))) {
                        recyclerView.setRefreshing(true);
                    }
                }
            }
        });
    }

    /**
     * 加载完所有数据
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> data) {
        // Reached when the presenter has no further pages: the footer shows THE_END, and a refresh
        // also stops the spinner.
        if (!isFinishing()) {
            mAdapter.notifyDataSetChanged();
            if (isRefresh) {
                refreshSuccess();
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * 加载完本页数据
     */
    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> data) {
        if (!isFinishing()) {
            // A page with no items turns the empty view into a no-results message with the
            // ic_empty1 icon above it.
            if(data==null||data.size()<=0) {
                Drawable img_off = getActivity().getResources().getDrawable(R.mipmap.ic_empty1);
                img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                tv_empty.setCompoundDrawables(null, img_off, null, null);
                tv_empty.setCompoundDrawablePadding(10);
                tv_empty.setText("没有搜索到相关内容,换一个关键字试试");
            }
            mAdapter.notifyDataSetChanged();
            if (isRefresh) {
                refreshSuccess();
            }
            // More pages may follow, so the footer is hidden until the next load-more.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            if (isRefresh) {
                refreshSuccess();
            }
            // The error text depends on whether the network is available when the failure is
            // reported.
            if (AppUtils.isNetwork(mContext)) {
                tv_empty.setText(getString(R.string.search_error_hint));
            } else {
                tv_empty.setText(getString(R.string.search_error_hint2));
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Stops the spinner and turns load-more back on after any refresh result.
     */
    public void refreshSuccess() {
        recyclerView.setRefreshing(false);
        recyclerView.setLoadMoreEnabled(true);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is mapped through RecycleViewUtil.getILayoutPosition before indexing
        // the adapter data. The item is marked selected and read, its row is redrawn, and then its
        // detail screen opens.
        position = RecycleViewUtil.getILayoutPosition(position);
        News tmpNews = mAdapter.getData().get(position);
        tmpNews.isSelect = true;
        tmpNews.reading_record = 1;
        mAdapter.notifyItemChanged(position);
        JumpMethod.jumpToNewsOrVideoDetail(mContext,tmpNews);
    }

    public void searchContent(String keyWord){
        // Ignores an empty keyword and one equal to mvpPresenter.getKeyWord(). For example, if
        // getKeyWord() returns "cat", a tab switch that sends "cat" again runs no new query.
        if(!TextUtils.isEmpty(keyWord)&&!keyWord.equals(mvpPresenter.getKeyWord())){
            mAdapter.setKeyWord(keyWord);
            mvpPresenter.searchContent(keyWord);
        }
    }
}
