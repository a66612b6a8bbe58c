/*
 * Shows a paged list of UserIntegralBean records with pull-to-refresh and load-more, both handled
 * by a presenter that owns the data. The adapter is built on the presenter's list from getData, so
 * after the presenter updates that list, loadMoreComplete only tells the adapter to redraw. A
 * refresh or load-more gesture waits 500 ms before calling the presenter. After a refresh
 * finishes, refreshSuccess stops the spinner and turns load-more on.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.user.adapter.IntegralDetailAdapter;
import com.garnoza.county.user.bean.UserIntegralBean;
import com.garnoza.county.user.listenter.IntegralDetailListener;
import com.garnoza.county.user.presenter.IntegralDetailPresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

public class IntegralDetailFragment extends BaseMvpFragment<IntegralDetailPresenter> implements
        IntegralDetailListener, View.OnClickListener {
    private static final String TAG = IntegralDetailFragment.class.getSimpleName();

    private IntegralDetailAdapter integralDetailAdapter;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private LoadMoreFooterView mLoadMoreFooterView;

    public static IntegralDetailFragment newInstance() {
        IntegralDetailFragment fansFragment = new IntegralDetailFragment();
        return fansFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_fans, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        integralDetailAdapter = new IntegralDetailAdapter(mvpPresenter.getData());
        // Paging is handled by the recycler view's load-more listener and footer rather than by
        // the adapter.
        integralDetailAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(integralDetailAdapter);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            getArguments().getString("userId");
            getArguments().getInt("type");
        }
        // Shows the refresh spinner before any data has arrived; refreshSuccess turns it off after
        // a refreshed result.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable runs 500 ms later, so the presenter is checked for null at
                        // that point.
                        if (mvpPresenter != null) {
                            mvpPresenter.refreshData();
                        }
                    }
                }, 500);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A request starts only when the footer says it can load more. Setting LOADING
                // right away marks the footer as busy until a result comes back.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "下拉加载更多中......");
                            if (mvpPresenter != null) {
                                mvpPresenter.loadMoreData();
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected IntegralDetailPresenter createPresenter() {
        return new IntegralDetailPresenter(this);
    }

    /**
     * Every result redraws the whole list. Only a refresh stops the spinner and turns load-more
     * on. The footer is then hidden in all cases.
     */
    @Override
    public void loadMoreComplete(boolean isRefresh, List<UserIntegralBean> data) {
        if (!isFinishing()) {
            integralDetailAdapter.notifyDataSetChanged();
            if (isRefresh) {
                refreshSuccess();
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Checks isFinishing again so the view is left alone once the host is going away.
     */
    private void refreshSuccess() {
        if (!isFinishing()) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }
}
