/*
 * Shows a user's community dynamics with CommunityHotAdapter in an HRecyclerView, using
 * footer-driven paging. The presenter fetches pages, and the three load callbacks notify the
 * adapter and set the footer to THE_END, GONE or ERROR. The userId argument goes to the presenter
 * and, through its userId field, to the adapter's setID. Pull-to-refresh starts off until a host
 * enables it with setRefreshStatus. EventAction messages from EventBus are passed, together with
 * the adapter and presenter, to CommunityEventListener.zanAndComment.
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

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.community.adapter.CommunityHotAdapter;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.user.listenter.CommunityEventListener;
import com.garnoza.county.user.listenter.UserDynamicListener2;
import com.garnoza.county.user.presenter.UserDynamicPresenter2;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>动态
 */
public class UserDynamicFragment2 extends BaseMvpFragment<UserDynamicPresenter2>
        implements UserDynamicListener2,View.OnClickListener {

    private static final String TAG = UserDynamicFragment2.class.getSimpleName();

    /**
     * Built in initView on the presenter's getData() list; the load callbacks only notify it and
     * never pass it data.
     */
    private CommunityHotAdapter dynamicAdapter;
    /**
     * Fetched from the recycler in setListener, which initView calls itself; onLoadMore and the
     * load callbacks read it.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    public static UserDynamicFragment2 newInstance(String userId){
        UserDynamicFragment2 fansFragment = new UserDynamicFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        fansFragment.setArguments(bundle);
        return fansFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; only while registered do EventAction
        // messages reach onEventMainThread.
        EventBus.getDefault().register(this); //EventBus事件接收
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_server_dynamic, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        dynamicAdapter = new CommunityHotAdapter(getActivity(),mvpPresenter.getData());
        // The adapter's own load-more is off because paging goes through the HRecyclerView footer.
        dynamicAdapter.setEnableLoadMore(false);
        dynamicAdapter.setFollowFlag(false);//设置关注不显示
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(dynamicAdapter);

        recyclerView.setRefreshEnabled(false);
        // setListener is called here directly, so the footer view and both listeners are in place
        // once initView returns.
        setListener();

        // Empty view with the no-data image and the tv_83 text, shown by the adapter when it has
        // no rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        ImageView iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.no_data_img);//设置空布局的图片
        iv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(getString(R.string.tv_83));
        dynamicAdapter.setEmptyView(view);
    }

    @Override
    protected void initData() {

       if (getArguments() != null){
           String userId = getArguments().getString("userId");
           mvpPresenter.setUserId(userId);
           // The adapter receives mvpPresenter.userId, the field set by setUserId on the line
           // above.
           dynamicAdapter.setID(mvpPresenter.userId);
       }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // When the presenter's mvpView is null, a new presenter replaces it; refreshData then runs
        // in either case.
        if (mvpPresenter.mvpView==null){//当前 Presenter 都会有空的可能，都需要进行非空判断
            mvpPresenter = createPresenter();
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
    public void onClick(View view) {

    }

    @Override
    protected UserDynamicPresenter2 createPresenter() {
        return new UserDynamicPresenter2(this);
    }

    /**
     * The data argument is not read; refreshSuccess redraws the rows and the footer is set to
     * THE_END, while loadMoreComplete sets GONE and loadMoreFail sets ERROR.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<CommunityHotBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<CommunityHotBean> data) {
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

    /**
     * For a refresh result, it also stops the refresh indicator and enables load-more; a load-more
     * result only notifies the adapter.
     */
    private void refreshSuccess(boolean isRefresh) {
        dynamicAdapter.notifyDataSetChanged();
        if (isRefresh){
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);//滑动加载更多
        }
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
    public void onEventMainThread(EventAction actiontag){
        // Events are ignored while isFinishing() is true; otherwise each one is forwarded without
        // checking its tag here.
        if (!isFinishing()) {
            //1、评论 2、点赞
            CommunityEventListener.zanAndComment(actiontag,dynamicAdapter,mvpPresenter);
        }
    }

}
