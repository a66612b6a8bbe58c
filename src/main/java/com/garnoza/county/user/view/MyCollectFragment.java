/*
 * Shows the user's saved items in a pull-to-refresh list whose data belongs to the presenter: the
 * adapter is handed mvpPresenter.getData(), and each presenter callback ends by calling
 * notifyDataSetChanged. Loads start from onResume, pull-down refresh and scroll paging. Results
 * come back through loadMoreComplete, loadMoreEnd, loadMoreFail and refreshAdapter, which update
 * the footer, the spinner and the empty layout. Edit mode is switched from outside through
 * setEdit; it blocks refresh and paging while items are picked, and deleteCollect sends the picked
 * ids to the presenter. Tapping an item outside edit mode opens a detail screen chosen by its
 * model_type.
 */
package com.garnoza.county.user.view;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.adapter.NewsListAdapter;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.listenter.IMyCollectView;
import com.garnoza.county.user.presenter.MyCollectPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * Description :我的收藏
 */

public class MyCollectFragment extends BaseMvpFragment<MyCollectPresenter> implements IMyCollectView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = MyCollectFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;//收藏列表
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;//空布局
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private ProgressHUD progressHUD;//弹框
    private NewsListAdapter myCollectAdapter;//收藏适配器
    private LoadMoreFooterView mLoadMoreFooterView;//RecyclerView的底部View


    public static MyCollectFragment newInstance() {
        MyCollectFragment fragment = new MyCollectFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_my_collect, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter wraps the presenter's own list, so mvpPresenter must already exist when
        // initView runs.
        myCollectAdapter = new NewsListAdapter(mvpPresenter.getData());
        // The adapter's built-in paging is switched off; paging goes through the HRecyclerView
        // footer and the OnLoadMoreListener set in setListener.
        myCollectAdapter.setEnableLoadMore(false);//一次性加载所有的
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myCollectAdapter);
        myCollectAdapter.setHideDel(true);
        myCollectAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A presenter whose mvpView is null is replaced, and the adapter is pointed at the new
        // presenter's list; without setNewData the list would show the old presenter's data, which
        // the new one never updates.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            myCollectAdapter.setNewData(mvpPresenter.getData());
        }
        // When offline, the empty layout is shown. Tapping it retries only once the network is
        // back, and it hides itself after starting the refresh. Online, onResume makes the load.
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
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so changes made on a detail screen show up when the user comes
        // back; the first resume makes the first load.
        mvpPresenter.refreshData();
        super.onResume();
    }

    @Override
    protected void setListener() {
        // The cast needs the footer to be a LoadMoreFooterView; the field is kept because every
        // load callback sets its status.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        //下拉刷新
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载数据
                mvpPresenter.refreshData();
            }
        });

        //添加滚动条监听
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                        /* 加载更多的监听 */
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
    protected MyCollectPresenter createPresenter() {
        return new MyCollectPresenter(this, getActivity());
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> data) {
        // When isFinishing() is true the callback returns without touching any view.
        if (isFinishing())
            return;
        refreshSuccess(isRefresh);
        // The adapter is notified first, then the footer shows THE_END for the last page.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }


    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> data) {
        if (isFinishing())
            return;
        // An empty list shows the "nothing saved" layout for both refresh and paging; a list with
        // items hides it.
        if(data==null||data.size()<=0){
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无收藏~");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        refreshSuccess(isRefresh);
        // The footer is hidden after a page that may have more data behind it.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (isFinishing())
            return;
        // The list and spinner are still settled on failure, and the footer shows ERROR.
        refreshSuccess(isRefresh);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Every load result passes through here. Only a refresh (isRefresh true) stops the pull
     * spinner and turns paging back on; a paging result (isRefresh false) only notifies the
     * adapter.
     */
    private void refreshSuccess(boolean isRefresh) {
        myCollectAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);//刷新的时候需要重新设置加载更多
        }
    }

    @Override
    public void showProgress() {
        if (isFinishing())
            return;
        // The HUD is kept in a field so hideProgress can dismiss it.
        progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (isFinishing())
            return;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void refreshAdapter() {
        if (isFinishing())
            return;
        myCollectAdapter.notifyDataSetChanged();
        // Reads the presenter's list after a change, for example after a delete. If it is null or
        // empty, the empty layout is shown; when items remain, the layout is left as it was.
        if (mvpPresenter.getData() == null || mvpPresenter.getData().size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无收藏~");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the adapter is in edit mode, so selecting items does not open a
        // detail screen.
        if (myCollectAdapter != null && !myCollectAdapter.isEdit()) {
            // The tapped position is converted before it indexes the adapter's data.
            int iLayoutPosition = RecycleViewUtil.getILayoutPosition(position);
            News news = myCollectAdapter.getData().get(iLayoutPosition);
            // model_type 3 opens the service detail with only news_id; any other value opens the
            // news or video detail with the whole item.
            if (news.model_type == 3) {
                JumpMethod.jumpToServerDetail(mContext, news.news_id);//跳转到服务详情
            } else {
                JumpMethod.jumpToNewsOrVideoDetail(mContext, news);//跳转到新闻或者视频详情
            }
        }
    }

    public boolean getEditStatus() {
        // Returns false before initView has created the adapter.
        return myCollectAdapter == null ? false : myCollectAdapter.isEdit();
    }

    /**
     * 删除收藏
     */
    public void deleteCollect() {
        List<String> ids = myCollectAdapter.getSelectedItemsId();
        // With no ids selected, no request is made and a toast is shown instead.
        if (ids != null && ids.size() > 0) {
            mvpPresenter.deleteCollect(ids);
        } else {
            DMG.showNoamlToast(getString(R.string.user_del_collect));
        }
    }

    /**
     * 设置状态
     *
     * @param isEdit
     */
    public void setEdit(boolean isEdit) {
        // Needs the adapter from initView. Entering edit mode disables pull-refresh and paging so
        // the list is not reloaded while items are picked; leaving restores both and calls the
        // adapter's clear() after edit is turned off.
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
