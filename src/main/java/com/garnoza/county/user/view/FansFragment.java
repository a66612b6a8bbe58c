/*
 * Shows a paged list of users (either someone's followers or the users they follow, picked by the
 * "type" argument) and lets the viewer follow or unfollow each row. The adapter is built over the
 * list returned by the presenter's getData, and the presenter reports back through the
 * FansListener callbacks, after which the fragment only redraws rows, stops the spinner and sets
 * the footer status. Pull-to-refresh and scroll-to-end on the HRecyclerView are the two ways loads
 * start. An EventBus subscription, registered in onCreate and removed in onDestroy, carries follow
 * changes made elsewhere into this list.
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
import android.widget.LinearLayout;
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
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.adapter.FansAdapter;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.FansListener;
import com.garnoza.county.user.presenter.FansPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FansFragment extends BaseMvpFragment<FansPresenter> implements
        FansListener,View.OnClickListener, FansAdapter.OnFansListener {

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private FansAdapter fansAdapter;

    private static final String TAG = FansFragment.class.getSimpleName();

    /**
     * Values for the "type" argument; initData passes the same value to the presenter and the
     * adapter, and FollowFragment builds its tabs with them.
     */
    public static final int FANS = 0;

    public static final int FOLLOW = 1;

    private LoadMoreFooterView mLoadMoreFooterView;

    private ProgressHUD progressHUD;

    /**
     * The arguments are read back in initView for the empty-state text and in initData for the
     * presenter; a missing "type" reads as 0, which is FANS.
     */
    public static FansFragment newInstance(int type,String userId) {
        FansFragment fansFragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type",type);
        fansFragment.setArguments(bundle);
        return fansFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus drops its reference to this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_fans, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // Adapter-level load-more stays off because paging is driven by the HRecyclerView footer
        // in setListener.
        fansAdapter = new FansAdapter(mvpPresenter.getData());
        fansAdapter.setEnableLoadMore(false);
        fansAdapter.setOnFansListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fansAdapter);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_serach_empty,null);
        ImageView iv_empty_icon = view.findViewById(R.id.iv_empty_icon);
        TextView tv_empty_content = view.findViewById(R.id.tv_empty_content);
        fansAdapter.setEmptyView(view);
        // Both branches set the same icon and differ only in text: tv_224 for FOLLOW, tv_223 for
        // anything else; without arguments the empty view keeps its layout defaults.
        if (getArguments() != null) {
            if (getArguments().getInt("type") == FOLLOW) {
                iv_empty_icon.setImageResource(R.mipmap.ic_empty2);
                tv_empty_content.setText(getResources().getText(R.string.tv_224));
            }else {
                iv_empty_icon.setImageResource(R.mipmap.ic_empty2);
                tv_empty_content.setText(getResources().getText(R.string.tv_223));
            }
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null){
            String userId = getArguments().getString("userId");
            int type = getArguments().getInt("type");
            // The target user and type must be on the presenter before lazyLoad starts the first
            // refresh.
            mvpPresenter.setTargetUserId(userId);
            mvpPresenter.setType(type);
            fansAdapter.setType(type);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // When the presenter has lost its view, a new one is built and configured again, and the
        // adapter is pointed at the new presenter's list instead of the old one.
        if (mvpPresenter.mvpView==null){
            mvpPresenter = createPresenter();
            initData();
            fansAdapter.setNewData(mvpPresenter.getData());
        }
        // Offline, the empty overlay is shown instead of loading; a tap re-checks the network and
        // only once it is back puts the list into its refreshing state and hides the overlay,
        // otherwise it just toasts.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isNetwork(mContext)) {
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    } else {
                        recyclerView.setRefreshing(true);
                        ll_empty.setVisibility(View.GONE);
                    }
                }
            });
        }else {
            recyclerView.setRefreshing(true);
        }
    }

    @Override
    protected void setListener() {
        // The footer must be fetched here, after binding, because the load-more listener and the
        // loadMore callbacks all read it.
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
                // The footer decides whether another page may be asked for; setting LOADING before
                // calling the presenter marks the request as in flight.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG,"下拉加载更多中......");
                    mvpPresenter.loadMoreData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(this, getActivity());
    }

    /**
     * Used by success and failure callbacks alike, so a finished refresh always stops the spinner
     * and re-enables load-more even when it failed; an appended page only redraws the adapter.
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
        // Callbacks can arrive after the host screen starts closing; views are left untouched
        // then.
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<UserFansBean.Result> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // THE_END tells the footer no further pages exist, so canLoadMore can stop new page
            // requests.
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
    public void onFollow(ImageView ic_focus, UserFansBean.Result bean,int position) {
        if (bean.follow_status == 0){//未关注用户，执行关注
            mvpPresenter.setInsertFollow(bean,bean.follow_userid,position);
        }else {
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
     // Null check covers hideProgress running before showProgress ever created the dialog.
     if(!isFinishing()&&progressHUD!=null){
         progressHUD.dismiss();
     }
    }

    @Override
    public void followSuccess(int position) {
        if (!isFinishing()){
            fansAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void delFollowSuccess(int position) {
        // Only when the signed-in user views their own followed list does unfollowing remove the
        // row; in every other list the row is redrawn with its new state.
        if (UserManager.getInstance().getUserId().equals(mvpPresenter.getTargetUserId()) && mvpPresenter.getType() != FANS){
            //移除当前的关注用户
            fansAdapter.remove(position);
        }else {
            fansAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在fragment做销毁
        EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    public void onEventMainThread(EventAction actiontag) {
        // Only "e_message_public_dyanmic" events with an intent are handled; the intent carries
        // "type", "id" and "isFollow". Example: with this list showing FOLLOW (1), an intent with
        // type 0, id "u1" and isFollow true asks the presenter to mark "u1" as followed, while an
        // intent with type 1 is ignored.
        if ("e_message_public_dyanmic".equalsIgnoreCase(actiontag
                .getMessageTag())&&!isFinishing()) {
            Intent intent = actiontag.getIntent();
            if (intent!=null){
                int type =  intent.getIntExtra("type",0);
                if (type != mvpPresenter.getType()){//与点进的类型不一样
                    String uid = intent.getStringExtra("id");
                    boolean isFollow = intent.getBooleanExtra("isFollow",false);
                    mvpPresenter.refreshFollowStatus(isFollow,uid);
                }
            }
        }
    }
}
