/*
 * Shows the current user's blacklist in an HRecyclerView whose adapter is built over the
 * presenter's data list. Loading starts in lazyLoad with refreshData, and the presenter reports
 * each outcome through loadMoreComplete, loadMoreEnd or loadMoreFail, which redraw the list and
 * set the footer state. Removing an entry flows from the adapter's remove callback to the
 * presenter, which calls removeBlackSuccess with the same position so the adapter can drop that
 * row. Pull-to-refresh and load-more both start disabled, and load-more is switched on after the
 * first refresh result.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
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
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.user.adapter.BlackListAdapter;
import com.garnoza.county.user.bean.UserBlackBean;
import com.garnoza.county.user.listenter.BlackListListener;
import com.garnoza.county.user.presenter.BlackListPresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

public class BlackListFragment extends BaseMvpFragment<BlackListPresenter> implements BlackListListener, View.OnClickListener, BlackListAdapter.OnBlackListener {

    private static final String TAG = BlackListFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    private ProgressHUD progressHUD;
    private BlackListAdapter blackListAdapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    // 构造方法
    public static BlackListFragment newInstance() {
        BlackListFragment fansFragment = new BlackListFragment();
        Bundle bundle = new Bundle();
        fansFragment.setArguments(bundle);
        return fansFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The fans layout is reused here, so it must contain a view with the id recyclerView.
        return inflater.inflate(R.layout.fragment_fans, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter shows the list returned by mvpPresenter.getData(), and lazyLoad hands it a
        // new list whenever the presenter is rebuilt.
        blackListAdapter = new BlackListAdapter(mvpPresenter.getData());
        blackListAdapter.setOnBlackListener(this);
        // The adapter's own load-more is off; paging is driven only by the recycler view's
        // OnLoadMoreListener below.
        blackListAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(blackListAdapter);
        recyclerView.setRefreshEnabled(false);//不可下拉刷新
        recyclerView.setLoadMoreEnabled(false);//不可加载更多

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // If the presenter has lost its view reference, a new presenter is built and the adapter
        // is given the new presenter's list.
        if (mvpPresenter.mvpView == null){
            mvpPresenter = createPresenter();
            blackListAdapter.setNewData(mvpPresenter.getData());
        }
        // Runs on every lazyLoad, so each load of the page fetches the list again from the first
        // page.
        mvpPresenter.refreshData();
    }

    @Override
    protected void setListener() {
        // The footer is fetched here and used by onLoadMore and the three result callbacks, so
        // setListener must run before any of them.
        mLoadMoreFooterView = (LoadMoreFooterView)recyclerView.getLoadMoreFooterView();


        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mvpPresenter.refreshData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG, "下拉加载更多中......");
                    mvpPresenter.loadMoreData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected BlackListPresenter createPresenter() {
        return new BlackListPresenter(this, getActivity());
    }


    /**
     * On a refresh result the spinner stops and load-more is switched on, undoing the
     * setLoadMoreEnabled(false) from initView.
     */
    private void refreshSuccess(boolean isRefresh) {

        blackListAdapter.notifyDataSetChanged();

        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }



    @Override
    public void loadMoreComplete(boolean isRefresh, List<UserBlackBean.Result> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // GONE hides the footer and leaves further pages possible.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<UserBlackBean.Result> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // THE_END marks the last page.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            // A failed load still runs refreshSuccess so a pending refresh spinner stops, and the
            // footer then shows ERROR.
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);

        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing())
            progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()) {
            if (progressHUD != null)
                progressHUD.dismiss();
        }
    }

    @Override
    public void removeBlackSuccess(int position) {
        if (!isFinishing()) {
            // The position is the one the adapter passed to remove, returned here by the presenter
            // once removal succeeds.
            blackListAdapter.remove(position);
        }
    }

    @Override
    public void remove(UserBlackBean.Result bean, int position) {
        // Sends the entry's userid and source together with its position, which comes back in
        // removeBlackSuccess.
        mvpPresenter.remove(bean.userid, bean.source, position);
    }
}
