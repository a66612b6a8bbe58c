/*
 * Shows one service category's items in a list with pull-to-refresh and load-more, backed by
 * ServerItemDetailPresenter. newInstance stores the category in the arguments. initData hands the
 * category to the presenter and starts the first refresh. A swipe or a scroll to the end asks the
 * presenter for a refresh or the next page after a 500 ms delay. The presenter answers through
 * loadMoreComplete, loadMoreEnd or loadMoreFail, which redraw the list, end any running refresh
 * and set the footer state.
 */
package com.garnoza.county.server.view;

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
import com.garnoza.county.server.adapter.ServerAdapter;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerCategoryBean;
import com.garnoza.county.server.listener.ServerItemDetailListener;
import com.garnoza.county.server.presenter.ServerItemDetailPresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

/**
 * 服务详情fragment
 */
public class ServerItemDetailFragment extends BaseMvpFragment<ServerItemDetailPresenter> implements ServerItemDetailListener, View.OnClickListener {
    private final static String TAG = ServerItemDetailFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private ServerAdapter serverAdapter;
    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * The category travels as a Serializable under the key "serverCategoryBean", which is the same
     * key initData uses to read it back.
     */
    public static ServerItemDetailFragment newInstance(ServerCategoryBean.Result serverCategoryBean) {
        ServerItemDetailFragment fansFragment = new ServerItemDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serverCategoryBean", serverCategoryBean);
        fansFragment.setArguments(bundle);
        return fansFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_server_item_detail, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter is built once on the list from mvpPresenter.getData(). The callbacks below
        // ignore their data argument and only call notifyDataSetChanged, so new rows appear only
        // through this list. The adapter's own load-more is off because paging runs through the
        // HRecyclerView footer.
        serverAdapter = new ServerAdapter(mvpPresenter.getData());
        serverAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(serverAdapter);
        setListener();
    }

    @Override
    protected void initData() {
        // Without arguments the presenter gets no category, but the first refresh still runs.
        if (getArguments() != null) {
            ServerCategoryBean.Result serverCategoryBean = (ServerCategoryBean.Result) getArguments().getSerializable("serverCategoryBean");
            mvpPresenter.setServerCategoryBean(serverCategoryBean);
        }
        mvpPresenter.refreshData();
    }

    @Override
    protected void setListener() {
        // The footer is kept in a field because every load callback sets its status.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable fires 500 ms after the swipe, so the presenter is checked
                        // for null when it runs.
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
                // The footer is switched to LOADING and the next page is requested 500 ms later
                // only when the footer's canLoadMore allows it.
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
    protected ServerItemDetailPresenter createPresenter() {
        return new ServerItemDetailPresenter(this);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<ServerBean> data) {
        // Each of the three callbacks does nothing once isFinishing() is true. Each one redraws
        // the list and ends a refresh if a refresh caused it. They differ only in the footer
        // state: GONE here, THE_END in loadMoreEnd and ERROR in loadMoreFail.
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<ServerBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Only a refresh stops the spinner and turns load-more back on, so a failed refresh also stops
     * spinning. A page load leaves the refresh state as it is.
     */
    private void refreshSuccess(boolean isRefresh) {
        serverAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }
}
