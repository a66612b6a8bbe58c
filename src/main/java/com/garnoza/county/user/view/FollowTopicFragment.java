/*
 * Shows the list of topics a given user follows, using a presenter that loads the data and calls
 * back with the result. newInstance stores the user id in the arguments, initData passes it to the
 * presenter, and lazyLoad starts the first load or shows a retry view when offline. The adapter
 * wraps the presenter's own list from getData, so the presenter fills that list and each callback
 * only tells the adapter to redraw and sets the footer status. Pull-to-refresh and adapter paging
 * are both turned off here.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.adapter.FollowTopicAdapter;
import com.garnoza.county.user.bean.FollowTopicModel;
import com.garnoza.county.user.listenter.FollowTopicListener;
import com.garnoza.county.user.presenter.FollowTopicPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

public class FollowTopicFragment extends BaseMvpFragment<FollowTopicPresenter> implements
        FollowTopicListener, View.OnClickListener {
    private static final String TAG = FollowTopicFragment.class.getSimpleName();

    private FollowTopicAdapter fansAdapter;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * Passes the user id through the arguments Bundle so initData can read it back; a null id is
     * stored as given.
     */
    public static FollowTopicFragment newInstance(String userId) {
        FollowTopicFragment fansFragment = new FollowTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fansFragment.setArguments(bundle);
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
        fansAdapter = new FollowTopicAdapter(mvpPresenter.getData());
        // Paging is off, so loadMoreEnd and loadMoreFail can only follow loads the presenter
        // starts itself.
        fansAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fansAdapter);
        // With pull-to-refresh off, refreshData runs only from lazyLoad or from a tap on the empty
        // view.
        recyclerView.setRefreshEnabled(false);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            String userId = getArguments().getString("userId");
            mvpPresenter.setTargetUserId(userId);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Recreate the presenter if it no longer holds a view
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        // When offline, the empty layout becomes a retry button. Each tap checks the network
        // again: still offline shows a toast and keeps the view, otherwise it reloads and hides
        // the view.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUtils.isNetwork(mContext)) {
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    } else {
                        mvpPresenter.refreshData();
                        ll_empty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mvpPresenter.refreshData();
        }
    }

    @Override
    protected void setListener() {
        // The footer is looked up once here. All three result callbacks call setStatus on it, so
        // it must be set before any result arrives.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected FollowTopicPresenter createPresenter() {
        return new FollowTopicPresenter(this);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<FollowTopicModel.Result> data) {
        if (!isFinishing()) {

            // The empty hint is shown only for a refresh that returned null or no items. An empty
            // load-more page, e.g. page 2 with 0 items, leaves the list as it is.
            if (isRefresh && (data == null || data.size() <= 0)) {
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("暂时还没有关注的话题~");
            }
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<FollowTopicModel.Result> data) {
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
     * Called for every result, because the adapter reads the presenter's list and needs a redraw
     * whatever happened. The refresh spinner is stopped only when the call was a refresh.
     */
    private void refreshSuccess(boolean isRefresh) {
        fansAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
        }
    }

}
