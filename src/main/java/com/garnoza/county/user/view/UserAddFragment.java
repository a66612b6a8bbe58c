/*
 * Shows a paged, pull-to-refresh list of user entries whose rows carry a follow toggle, plus a
 * back button and a search entry. The list data belongs to the presenter: the adapter wraps
 * mvpPresenter.getData(), the presenter fills that list and reports back through the
 * UserAddListener callbacks, which only notify the adapter and set the load-more footer. lazyLoad
 * only puts the list into its refreshing state; presenter.refreshData() is called from the refresh
 * listener. Follow changes are posted on EventBus under the tag "e_message_public_dyanmic", and
 * events with that tag that carry an intent update follow state through the presenter.
 */
package com.garnoza.county.user.view;

import android.content.Intent;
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
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.FansAdapter;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.listenter.UserAddListener;
import com.garnoza.county.user.presenter.UserAddPresenter;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserAddFragment extends BaseMvpFragment<UserAddPresenter> implements UserAddListener ,
        View.OnClickListener,
        FansAdapter.OnFansListener
        {
    private static final String TAG = UserAddFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    /**
     * Fetched in setListener and used by every load callback to show the paging state, so
     * setListener must run before any presenter result arrives.
     */
    private LoadMoreFooterView mLoadMoreFooterView;
            private FansAdapter fansAdapter;
            /**
             * Holds the most recently shown HUD; hideProgress dismisses only this reference.
             */
            private ProgressHUD progressHUD;

    public static UserAddFragment newInstance() {
        UserAddFragment fansFragment = new UserAddFragment();
        return fansFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; registering the same subscriber twice makes
        // EventBus throw, so registration stays in onCreate only.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_add, null);
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView tv_search_content = (TextView) rootView.findViewById(R.id.tv_search_content);
        tv_search_content.setOnClickListener(this);
        // The adapter shares the presenter's list rather than a copy, so presenter changes appear
        // once the adapter is notified; mvpPresenter must already exist when initView runs.
        fansAdapter = new FansAdapter(mvpPresenter.getData());
        // The adapter's built-in paging is off because paging is driven by the HRecyclerView
        // footer and OnLoadMoreListener set up in setListener.
        fansAdapter.setEnableLoadMore(false);
        fansAdapter.setOnFansListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fansAdapter);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // recreate the presenter if its view has been detached
        if (mvpPresenter.mvpView==null)mvpPresenter=createPresenter();
        recyclerView.setRefreshing(true);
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
                // The footer status decides whether another page is requested; it is set to
                // LOADING before calling the presenter, so the footer shows progress while the
                // page loads.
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
                switch (v.getId()){
                    case R.id.iv_back:
                        mContext.finish();
                        break;
                    case R.id.tv_search_content:
                        // Opens the user screen with an empty id and the code
                        // PARAM_VALUE_USER_SEARCH, as the search entry point.
                        JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_USER_SEARCH);
                        break;
                }
            }

            @Override
            protected UserAddPresenter createPresenter() {
                return new UserAddPresenter(this, getActivity());
            }

    /**
     * Every result notifies the adapter, but only a refresh result stops the spinner and
     * re-enables load-more; page results leave those states alone.
     */
    private void refreshSuccess(boolean isRefresh) {
        fansAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<UserFansBean.Result> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // GONE marks a page that loaded while more may follow, THE_END marks the last page,
            // ERROR marks a failed load.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<UserFansBean.Result> data) {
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


            @Override
            public void refreshAdapter() {
                if (!isFinishing()) {
                    fansAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFollow(ImageView ic_focus, UserFansBean.Result bean, int position) {
                // A follow_status of 0 sends a follow request; any other value, not just 1, sends
                // an unfollow request for follow_userid.
                if (bean.follow_status==0){
                    mvpPresenter.setInsertFollow(bean,bean.follow_userid,position);
                }else{
                    mvpPresenter.delInsertFollow(bean,bean.follow_userid,position);
                }
            }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }




    @Override
    public void hideProgress() {
        if (!isFinishing()&&progressHUD!=null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void followSuccess(int position) {
        if (!isFinishing()) {
            fansAdapter.notifyItemChanged(position);
            // The event carries a null intent, so subscribers get only the tag; this fragment's
            // own handler skips it because it requires a non-null intent.
            EventBus.getDefault().post(new EventAction(null, "e_message_public_dyanmic"));
        }
    }

    @Override
    public void delFollowSuccess(int position) {
        if (!isFinishing()) {
            fansAdapter.notifyItemChanged(position);
            EventBus.getDefault().post(new EventAction(null, "e_message_public_dyanmic"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if ("e_message_public_dyanmic".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                Intent intent = actiontag.getIntent();
                if (intent != null) {
                    String uid = intent.getStringExtra("id");
                    // Missing extras give isFollow false and a null uid, and both are passed to
                    // the presenter unchanged.
                    boolean isFollow = intent.getBooleanExtra("isFollow",false);
                    mvpPresenter.refreshFollowStatus(isFollow,uid);
                }
            }
        }

    }


}
