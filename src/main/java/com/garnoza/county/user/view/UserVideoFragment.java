/*
 * Shows a list of UserArticleBean items for one user, paged by the quick adapter's built-in
 * load-more. Loading starts in lazyLoad with refreshData rather than in initData. Scrolling to the
 * end asks the presenter for the next page after a 500 ms delay. The presenter answers through the
 * loadMore callbacks, which hand the adapter the full data list each time. If the presenter has
 * lost its view, a new presenter is created before loading.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.user.adapter.UserVideoAdapter;
import com.garnoza.county.user.bean.UserArticleBean;
import com.garnoza.county.user.listenter.IUserVideoView;
import com.garnoza.county.user.presenter.UserVideoPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;

import java.util.List;

public class UserVideoFragment extends BaseMvpFragment<UserVideoPresenter> implements IUserVideoView, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = UserVideoFragment.class.getSimpleName();
    private UserVideoAdapter userVideoAdapter;
    @BindView(R.id.rv_msg_video)
    RecyclerView rv_msg_video;


    /**
     * Puts userId in the fragment arguments under the key "userId"; arguments are kept when the
     * system re-creates the fragment.
     */
    public static UserVideoFragment newInstance(String userId) {
        UserVideoFragment fragment = new UserVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_video, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // Starts on the presenter's data list; the loadMore callbacks later replace it through
        // setNewData.
        userVideoAdapter = new UserVideoAdapter(mvpPresenter.getData());


        rv_msg_video.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_msg_video.setAdapter(userVideoAdapter);

        // Dividers are 1 dp thick with 12 dp left and right margins and are never hidden.
        rv_msg_video.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(DensityUtil.dip2px(1))
                        .margin(DensityUtil.dip2px(12), DensityUtil.dip2px(12))
                        .color(getContext().getResources().getColor(R.color.home_channel_line))
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                return false;
                            }
                        }).build());
        userVideoAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        //说明视图被回收
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        mvpPresenter.refreshData();

    }

    @Override
    protected void setListener() {
        // Registering with the RecyclerView lets the adapter detect the end of the list. The
        // delayed request checks mvpPresenter for null because it runs 500 ms later.
        userVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rv_msg_video.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "下拉加载更多中......");
                        if (mvpPresenter != null) {
                            mvpPresenter.loadMoreData();
                        }
                    }
                }, 500);
            }
        }, rv_msg_video);
    }


    @Override
    protected UserVideoPresenter createPresenter() {
        return new UserVideoPresenter(this, getActivity());
    }


    @Override
    public void loadMoreEnd(boolean isRefresh, List<UserArticleBean> data) {
        if (isFinishing()) return;
        // The whole list replaces the adapter's data, and then further load-more requests stop.
        userVideoAdapter.setNewData(data);
        userVideoAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<UserArticleBean> data) {
        if (isFinishing()) return;
        // Replaces the adapter's data with the full list, then marks the page done so the next
        // scroll to the end can request another.
        userVideoAdapter.setNewData(data);
        userVideoAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (isFinishing()) return;
        // The current rows stay as they are; only the adapter's load-more state is marked failed.
        userVideoAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserArticleBean userArticleBean = (UserArticleBean) userVideoAdapter.getData().get(position);
    }
}
