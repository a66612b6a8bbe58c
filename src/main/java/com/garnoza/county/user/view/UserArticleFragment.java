/*
 * Shows a user's articles in an HRecyclerView whose adapter is built on the presenter's getData()
 * list. Pull-to-refresh starts off, and more pages load when the user scrolls to the footer. The
 * presenter receives userId and type from the fragment arguments and fetches pages. It reports
 * back through the IUserArticleView callbacks, which notify the adapter and set the footer to
 * THE_END, GONE or ERROR. An edit mode lets a host select rows and delete them through the
 * presenter, and item clicks do not open the detail screen while it is on.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.UserArticleAdapter;
import com.garnoza.county.user.listenter.IUserArticleView;
import com.garnoza.county.user.presenter.UserArticlePresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserArticleFragment extends BaseMvpFragment<UserArticlePresenter>
        implements IUserArticleView,
        BaseQuickAdapter.OnItemClickListener,
        View.OnClickListener {

    private static final String TAG = UserArticleFragment.class.getSimpleName();

    /**
     * Created in initView; getEditStatus checks it for null, but setEdit, setSelectAll,
     * setNoSelect and delete call it directly, so they need initView to have run first.
     */
    private UserArticleAdapter userArticleAdapter;
    private ProgressHUD progressHUD;
    /**
     * Taken from the recycler in setListener; onLoadMore reads canLoadMore() from it and each load
     * callback sets its status.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; only while registered do posted
        // EventAction messages reach onEventMainThread.
        EventBus.getDefault().register(this); //EventBus事件接收
    }

    /**
     * 初始化创建一个实例
     *
     * @return
     */
    public static UserArticleFragment newInstance(int type, String userId) {
        UserArticleFragment fragment = new UserArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_article, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        // The load callbacks never hand data to the adapter; they only call notifyDataSetChanged,
        // so the rows come from the list passed here. The adapter's own load-more is off because
        // paging runs through the HRecyclerView footer set up in setListener.
        userArticleAdapter = new UserArticleAdapter(mvpPresenter.getData());
        userArticleAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(userArticleAdapter);

        userArticleAdapter.setOnItemClickListener(this);

        // Pull-to-refresh starts disabled; setRefreshStatus is how a host turns it on.
        recyclerView.setRefreshEnabled(false);

        userArticleAdapter.setHideDel(true);

        // Empty view with the no-data image and the tv_83 text, shown by the adapter when it has
        // no rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        ImageView iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.no_data_img);//设置空布局的图片
        iv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(getString(R.string.tv_83));
        userArticleAdapter.setEmptyView(view);

    }

    @Override
    protected void initData() {
        // With no arguments, neither setUserId nor setType is called.
        if (getArguments() != null) {
            String userId = getArguments().getString("userId");
            int type = getArguments().getInt("type");
            mvpPresenter.setUserId(userId);
            mvpPresenter.setType(type);
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // When the presenter's mvpView is null, a fresh presenter is made and initData applies the
        // arguments to it again. setNewData then moves the adapter onto the new presenter's list.
        // refreshData runs in either case.
        if (mvpPresenter.mvpView == null) {//当前 Presenter 都会有空的可能，都需要进行非空判断
            mvpPresenter = createPresenter();
            initData();
            userArticleAdapter.setNewData(mvpPresenter.getData());
        }
        mvpPresenter.refreshData();
    }

    @Override
    protected void setListener() {

        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {

                //延迟0.5s后进行刷新
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                // A page is requested only when the footer reports canLoadMore(). The footer
                // switches to LOADING at once, and loadMoreData runs 500 ms later, posted on the
                // recycler.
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
    protected UserArticlePresenter createPresenter() {
        return new UserArticlePresenter(this, getActivity());
    }

    /**
     * Each of the three load callbacks calls refreshSuccess and then sets one footer status:
     * THE_END here, GONE in loadMoreComplete and ERROR in loadMoreFail. The data argument is not
     * read; only notifyDataSetChanged updates the rows.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }

    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }

    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call replaces progressHUD, so hideProgress dismisses only the most recent one.
            progressHUD = ProgressHUD.show(mContext, true);
        }

    }

    @Override
    public void refreshAdapter() {
        if (!isFinishing()) {
            userArticleAdapter.notifyDataSetChanged();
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

    /**
     * For a refresh result (isRefresh true), it also stops the refresh indicator and enables
     * load-more. For a load-more result, it only notifies the adapter.
     */
    private void refreshSuccess(boolean isRefresh) {
        userArticleAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);//滑动加载更多
        }
    }

    /**
     * RecyclerView item 的点击事件接口监听
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks open the news or video detail only when the adapter exists and is not in edit
        // mode.
        if (userArticleAdapter != null && !userArticleAdapter.isEdit()) {
            // The clicked position goes through RecycleViewUtil.getILayoutPosition before it
            // indexes the adapter's data.
            int iLayoutPosition = RecycleViewUtil.getILayoutPosition(position);
            News news = (News) userArticleAdapter.getData().get(iLayoutPosition);
            JumpMethod.jumpToNewsOrVideoDetail(mContext, news);
        }

    }

    public boolean getEditStatus() {
        // Returns false before initView has created the adapter.
        return userArticleAdapter == null ? false : userArticleAdapter.isEdit();
    }

    public void setEdit(boolean isEdit) {
        userArticleAdapter.setEdit(isEdit);
        // Leaving edit mode also calls the adapter's clear(); entering it does not.
        if (!isEdit) {
            userArticleAdapter.clear();
        }
    }

    public void setSelectAll() {
        userArticleAdapter.setSelectAll();
    }

    public void setNoSelect() {
        userArticleAdapter.setNoSelect();
    }

    public void delete() {
        List<String> ids = userArticleAdapter.getSelectedItemsId();
        // A null or empty selection shows the user_del_collect toast instead of calling
        // deleteNews.
        if (ids != null && ids.size() > 0) {
            mvpPresenter.deleteNews(ids);
        } else {
            DMG.showNoamlToast(getString(R.string.user_del_collect));
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * 设置可以在下拉刷新
     * @param refreshEnabled
     */
    public void setRefreshStatus(boolean refreshEnabled){
        // Passing true reverses the setRefreshEnabled(false) from initView.
        recyclerView.setRefreshEnabled(refreshEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理Eventbus发送消息
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Tags compare case-insensitively, and each of the three tags leads to one refreshData
        // call; any other tag does nothing.
        if (!isFinishing()) {
            if ("e_message_public_news_iv".equalsIgnoreCase(actiontag.getMessageTag())) {
                mvpPresenter.refreshData();
            }
            if ("e_message_public_news_array".equalsIgnoreCase(actiontag.getMessageTag())) {
                mvpPresenter.refreshData();
            }
            //视频
            if ("e_message_public_news_video".equalsIgnoreCase(actiontag.getMessageTag())) {
                mvpPresenter.refreshData();
            }
        }
    }

}
