/*
 * Shows a list of collected services with pull-to-refresh and load-more paging, and lets a host
 * screen switch it into an edit mode for deleting selected entries. The adapter is built over the
 * list returned by the presenter's getData. The presenter's callbacks (loadMoreComplete,
 * loadMoreEnd, loadMoreFail, refreshAdapter) do not pass their data to the adapter; they call
 * notifyDataSetChanged and set the footer state. A refresh starts from lazyLoad, onResume or the
 * pull gesture, and load-more starts from the footer. Edit mode turns off both gestures.
 */
package com.garnoza.county.user.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.ServerCollectAdapter;
import com.garnoza.county.user.bean.ServerCollectBean;
import com.garnoza.county.user.listenter.IMyServerCollectView;
import com.garnoza.county.user.presenter.MyServerCollectPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * 类描述: 我的服务收藏
 */
public class MyServerCollectFragment extends BaseMvpFragment<MyServerCollectPresenter> implements IMyServerCollectView,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Log tag for the load-more trace below.
     */
    private static final String TAG = MyServerCollectFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private ServerCollectAdapter myCollectAdapter;
    private ProgressHUD progressHUD;
    /**
     * Set in setListener from the recycler's footer; the load-more listener and the presenter
     * callbacks dereference it.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    public static MyServerCollectFragment newInstance() {
        MyServerCollectFragment fragment = new MyServerCollectFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied against the container.
        return inflater.inflate(R.layout.fragment_my_collect, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // mvpPresenter must already exist here, since its data list becomes the adapter's backing
        // data.
        myCollectAdapter = new ServerCollectAdapter(mvpPresenter.getData());
        // The adapter's built-in load-more is switched off; paging is driven by the HRecyclerView
        // footer listener set in setListener instead.
        myCollectAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myCollectAdapter);
        myCollectAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // When the presenter's view reference has been cleared, a new presenter is made and its
        // data list is handed to the adapter with setNewData, so the adapter draws from the same
        // list the new presenter fills.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            myCollectAdapter.setNewData(mvpPresenter.getData());
        }

        // Offline, the empty layout is shown and becomes a retry button: a tap checks the network
        // again, toasts if still offline, otherwise refreshes and hides the layout.
        if (AppUtils.isNetwork(mContext)) {
            mvpPresenter.refreshData();
        } else {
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
        }
    }

    @Override
    public void onResume() {
        // Refreshing on every resume reloads the list after returning from another screen, such as
        // the detail page opened by onItemClick.
        mvpPresenter.refreshData();
        super.onResume();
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
                // The footer decides whether another page may be requested; its status is set to
                // LOADING before the presenter is asked.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    StarLog.d(TAG, "下拉加载更多中......");
                    mvpPresenter.loadMoreData();
                }
            }
        });
    }

    @Override
    protected MyServerCollectPresenter createPresenter() {
        return new MyServerCollectPresenter(this, getActivity());
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<ServerCollectBean.Result> data) {
        // Every UI callback is skipped once the host is finishing.
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // THE_END tells the footer that no further pages exist.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<ServerCollectBean.Result> data) {
        if (!isFinishing()) {

            // Only a refresh changes the empty layout: a refresh with zero items shows it with the
            // empty message, one with items hides it, and load-more pages leave it as it was.
            // Example: refresh returns 0 items, layout shown; a later refresh returns 3, layout
            // hidden.
            if (isRefresh && (data == null || data.size() <= 0)) {
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("暂无收藏~");
            } else if (isRefresh) {
                ll_empty.setVisibility(View.GONE);
            }

            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // A failed page still runs refreshSuccess so a pull-refresh spinner is stopped, then
            // the footer shows ERROR.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Shared by success, end and failure paths; for a refresh it stops the spinner and re-enables
     * load-more.
     */
    private void refreshSuccess(boolean isRefresh) {
        myCollectAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Only the most recently shown dialog is kept for hideProgress to dismiss.
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()) {
            if (progressHUD != null)
                progressHUD.dismiss();
        }
    }

    @Override
    public void refreshAdapter() {
        if (!isFinishing()) {
            myCollectAdapter.notifyDataSetChanged();
            // Only shows the empty layout; hiding it happens in loadMoreComplete after a non-empty
            // refresh.
            if (mvpPresenter.getData() == null || mvpPresenter.getData().size() <= 0) {
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("暂无收藏~");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode taps do nothing here.
        if (myCollectAdapter != null && !myCollectAdapter.isEdit()) {
            // The click position is converted by RecycleViewUtil.getILayoutPosition before it
            // indexes the adapter's data.
            int iLayoutPosition = RecycleViewUtil.getILayoutPosition(position);
            ServerCollectBean.Result news = (ServerCollectBean.Result) myCollectAdapter.getData().get(iLayoutPosition);

            // The detail screen is opened with the collected entry's bs_collec_cont_id.
            JumpMethod.jumpToServerDetail(mContext, news.bs_collec_cont_id);
        }
    }

    /**
     * 获取当前编辑状态
     *
     * @return true 编辑状态 false 非编辑状态
     */
    public boolean getEditStatus() {
        // Reports false when initView has not yet built the adapter.
        return myCollectAdapter == null ? false : myCollectAdapter.isEdit();
    }

    /**
     * 删除收藏
     */
    public void deleteCollect() {
        // A null or empty selection shows a toast instead of calling the presenter.
        List<String> ids = myCollectAdapter.getSelectedItemsId();
        if (ids != null && ids.size() > 0) {
            mvpPresenter.deleteCollect(ids);
        } else {
            DMG.showNoamlToast(getString(R.string.user_del_server));
        }
    }

    public void setEdit(boolean isEdit) {
        // While editing, refresh and load-more are off so the list is not reloaded under a
        // selection; leaving edit mode turns both back on and calls the adapter's clear.
        myCollectAdapter.setEdit(isEdit);
        if (isEdit) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setRefreshEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            myCollectAdapter.clear();
        }
    }
}
