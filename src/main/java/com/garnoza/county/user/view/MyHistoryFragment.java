/*
 * Shows the user's browsing history with its own title bar, backed by a presenter that owns the
 * list data, which the adapter is handed in initView. lazyLoad refreshes at once when online;
 * otherwise it shows a retry layout. Pull-down refresh and scroll paging also load. The title's
 * right button holds the edit state in its own label: it switches the adapter into edit mode,
 * shows the delete bar and blocks loading. The delete button sends the selected ids to the
 * presenter. Results return through the load callbacks, which settle the footer, the spinner and
 * the empty layout.
 */
package com.garnoza.county.user.view;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.garnoza.county.user.listenter.IMyHistoryView;
import com.garnoza.county.user.presenter.MyHistoryPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * Description : 浏览记录界面
 */

public class MyHistoryFragment extends BaseMvpFragment<MyHistoryPresenter> implements IMyHistoryView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = MyHistoryFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;//浏览记录列表
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;//选项布局
    @BindView(R.id.tv_history_delete)
    TextView tv_history_delete;//选项删除按钮
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;//空布局
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_operation)
    TextView tv_operation;//右边的操作按钮
    private ProgressHUD progressHUD;//弹框
    private NewsListAdapter myCollectAdapter;
    private LoadMoreFooterView mLoadMoreFooterView;//RecyclerView的底部View

    public static MyHistoryFragment newInstance() {
        MyHistoryFragment fragment = new MyHistoryFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_history, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter wraps the presenter's own list, so mvpPresenter must exist before initView
        // runs.
        myCollectAdapter = new NewsListAdapter(mvpPresenter.getData());
        myCollectAdapter.setEnableLoadMore(false);//一次性加载所有的
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myCollectAdapter);
        myCollectAdapter.setOnItemClickListener(this);
        myCollectAdapter.setHideDel(true);
        // Runs after ButterKnife.bind because it uses the bound tv_operation; the back button and
        // the title are looked up directly in rootView.
        initTitle();
    }

    /**
     * 设置标头
     */
    private void initTitle() {
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.user_access_history));
        tv_operation.setVisibility(View.VISIBLE);
        // The button starts with the history_edit text; onClick compares its label against this
        // string to tell whether edit mode is on.
        tv_operation.setText(getString(R.string.history_edit));
        tv_operation.setTextColor(getResources().getColor(R.color.base_tv_color));
        tv_operation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A presenter that has lost its view is rebuilt, and the adapter is switched to the new
        // presenter's list.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            myCollectAdapter.setNewData(mvpPresenter.getData());
        }
        // When offline, the empty layout becomes a retry button. A tap checks the network again
        // and refreshes only if it is back, then hides the layout. When online, the first load
        // starts here.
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
        // The delete bar's button shares onClick with the title buttons.
        tv_history_delete.setOnClickListener(this);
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
    protected MyHistoryPresenter createPresenter() {
        return new MyHistoryPresenter(this, getActivity());
    }

    /**
     * 右上操作按钮点击
     * 值：1===进入编辑，显示底部删除选项，禁用刷新和加载更多
     * 其他值===退出编辑，隐藏底部删除选项，清除选择，恢复刷新和加载更多
     *
     * @param type
     */
    public void rightClick(int type) {
        // Type 1 enters edit mode. Any other value, such as the 0 passed from onClick, leaves it:
        // the bar is hidden, edit is turned off, clear() is called on the adapter, and refresh and
        // paging are enabled again.
        if (type == 1) {
            myCollectAdapter.setEdit(true);
            ll_edit.setVisibility(View.VISIBLE);
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            ll_edit.setVisibility(View.GONE);
            //恢复数据
            myCollectAdapter.setEdit(false);
            myCollectAdapter.clear();
            recyclerView.setRefreshEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // The back arrow closes the host through mContext.finish().
                mContext.finish();
                break;
            case R.id.tv_history_delete:
                List<String> ids = myCollectAdapter.getSelectedItemsId();
                // Without a selection, a toast is shown and no delete request is sent.
                if (ids != null && ids.size() > 0) {
                    mvpPresenter.deleteHistory(ids);
                } else {
                    DMG.showNoamlToast(getString(R.string.user_del_history));
                }
                break;
            case  R.id.tv_operation:
                // The label is the only record of the mode. If it reads history_edit, the tap
                // changes it to history_cancel and calls rightClick(1); a second tap restores
                // history_edit and calls rightClick(0).
                if (tv_operation.getText().toString().equals(getString(R.string.history_edit))) {
                    tv_operation.setText(getString(R.string.history_cancel));
                    rightClick(1);
                }else {
                    tv_operation.setText(getString(R.string.history_edit));
                    rightClick(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> data) {
        if (isFinishing())
            return;
        refreshSuccess(isRefresh);
        // After notifying the adapter, the footer shows THE_END because no pages remain.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> data) {
        if (isFinishing())
            return;
        // The empty layout is updated only on a refresh. An empty page returned while paging
        // leaves it unchanged, so rows already loaded stay visible.
        if (isRefresh) {
            if(data==null||data.size()<=0){
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("暂无浏览记录~");
            } else {
                ll_empty.setVisibility(View.GONE);
            }
        }
        refreshSuccess(isRefresh);
        // The footer is hidden after a normal page.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (isFinishing())
            return;
        refreshSuccess(isRefresh);
        // On failure the adapter and spinner are still settled, and the footer shows ERROR.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Notifies the adapter for every result. A refresh also stops the pull spinner and enables
     * paging again.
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
        // The HUD is stored so hideProgress can dismiss it.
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
        // Only notifies the adapter; the empty layout is not updated here, even when a delete
        // empties the list.
        myCollectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps do nothing in edit mode. Otherwise every item opens the news or video detail,
        // whatever its model_type, after its position is converted for indexing.
        if (myCollectAdapter != null && !myCollectAdapter.isEdit()) {
            int iLayoutPosition = RecycleViewUtil.getILayoutPosition(position);
            News news = myCollectAdapter.getData().get(iLayoutPosition);
            JumpMethod.jumpToNewsOrVideoDetail(mContext, news);//跳转到新闻或者视频详情
        }
    }

    public boolean getEditStatus() {
        // Reports false before initView has created the adapter.
        return myCollectAdapter == null ? false : myCollectAdapter.isEdit();
    }

}
