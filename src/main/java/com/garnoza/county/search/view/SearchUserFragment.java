/*
 * Shows user search results in a pull-to-refresh list with a load-more footer, built on the
 * presenter's data list. Refresh and load-more requests reach the presenter 500 ms after the
 * gesture, as tasks posted on the recycler. Each task skips the call if mvpPresenter is null when
 * it runs. Replies arrive through loadMoreComplete, loadMoreEnd or loadMoreFail, as in the other
 * search lists. Each row's follow control calls onFollow, which asks the presenter to add or
 * remove a follow. The presenter then drives showProgress and hideProgress, and reports success
 * through followSuccess or delFollowSuccess, each of which redraws a single row.
 */
package com.garnoza.county.search.view;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.search.listener.ISearchUserView;
import com.garnoza.county.search.presenter.SearchUserPresenter;
import com.garnoza.county.user.adapter.FansAdapter;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.view.MsgNoticeFragment;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

/**
 * 搜索用户列表 fragment
 */
public class SearchUserFragment extends BaseMvpFragment<SearchUserPresenter> implements ISearchUserView, FansAdapter.OnFansListener {

    private static final String TAG = MsgNoticeFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    /**
     * Built on mvpPresenter.getData(). It also receives the search keyword and sends follow taps
     * back to this fragment.
     */
    protected FansAdapter mAdapter;
    /**
     * Read from the recycler in setListener. Its status is LOADING while a page is pending, then
     * THE_END, GONE or ERROR.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * Empty-view text. A tap retries only when it holds a non-blank message other than
     * search_null_hint.
     */
    private TextView tv_empty;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_list, null);
    }


    /**
     * 返回一个Fragment对象
     *
     * @return
     */
    public static SearchUserFragment newInstance() {
        SearchUserFragment fragment = new SearchUserFragment();
        return fragment;
    }

    @Override
    protected SearchUserPresenter createPresenter() {
        // The presenter gets this fragment as its ISearchUserView for results, progress and follow
        // outcomes.
        return new SearchUserPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // mvpPresenter must exist here, because the adapter is built on its list.
        mAdapter = new FansAdapter(mvpPresenter.getData());
        mAdapter.setEnableLoadMore(false);//设置是否可加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        //解决adapter调用notifyDataSetChanged()出现item闪烁的问题
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        //加载空视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("");
        mAdapter.setEmptyView(view);

        // Follow taps from any row come back to onFollow.
        mAdapter.setOnFansListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        //下拉刷新的接口
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh request waits 500 ms and is skipped if mvpPresenter is null when the
                // task runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) mvpPresenter.refreshData();
                    }
                }, 500);
            }
        });
        //触底上拉加载更多的接口
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    // LOADING is shown at once, but the request is only sent 500 ms later, with
                    // the same null check on mvpPresenter.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "下拉加载更多中......");
                            if (mvpPresenter != null) mvpPresenter.loadMoreData();
                        }
                    }, 500);
                }
            }
        });
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the gps_error2 message is shown and no refresh starts.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.gps_error2));
                    return;
                }
                String hint = tv_empty.getText().toString();
                // Example: blank text or the search_null_hint text does nothing. An error hint or
                // the no-result message calls setRefreshing(true).
                if (!TextUtils.isEmpty(hint) && !hint.equals(getString(R.string.search_null_hint))) {
                    recyclerView.setRefreshing(true);
                }
            }
        });
    }


    @Override
    public void loadMoreEnd(boolean isRefresh, List<UserFansBean.Result> data) {
        // Skips view updates while the host is finishing.
        if (isFinishing()) return;
        mAdapter.notifyDataSetChanged();
        if (isRefresh) refreshSuccess();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<UserFansBean.Result> data) {
        if (isFinishing()) return;
        //没有数据时显示的布局
        if (data == null || data.size() <= 0) {
            Drawable img_off = getActivity().getResources().getDrawable(R.mipmap.ic_empty1);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());// 这一步必须要做,否则不会显示.
            tv_empty.setCompoundDrawables(null, img_off, null, null);
            tv_empty.setCompoundDrawablePadding(10);
            tv_empty.setText("没有搜索到相关内容,换一个关键字试试");
        }
        mAdapter.notifyDataSetChanged();
        if (isRefresh) refreshSuccess();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * 失败的情况下初始化的数据
     *
     * @param isRefresh
     */
    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (isFinishing()) return;
        // A failed refresh still ends the pull indicator and turns load-more back on.
        if (isRefresh) refreshSuccess();
        // The hint depends on connectivity when the failure arrives, and either hint lets a tap
        // retry.
        if (AppUtils.isNetwork(mContext)) {
            tv_empty.setText(getString(R.string.search_error_hint));
        } else {
            tv_empty.setText(getString(R.string.search_error_hint2));
        }
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }


    /**
     * Called after each refresh reply. It stops the pull indicator and turns load-more on for the
     * recycler.
     */
    public void refreshSuccess() {
        recyclerView.setRefreshing(false);
        recyclerView.setLoadMoreEnabled(true);
    }

    /**
     * 加載關鍵字 搜索的數據
     *
     * @param keyWord
     */
    public void searchContent(String keyWord) {
        // A null or empty keyword is ignored.
        if (TextUtils.isEmpty(keyWord)) return;

        // The repeat check runs only when the presenter already holds a non-empty keyword.
        // Example: presenter empty, new "tea" is searched; presenter "tea", new "tea" is ignored.
        if (!TextUtils.isEmpty(mvpPresenter.getKeyWord())) {
            if (keyWord.equals(mvpPresenter.getKeyWord())) return;
        }

        // The adapter gets the keyword before the presenter starts loading.
        mAdapter.setKeyWord(keyWord);
        mvpPresenter.searchContent(keyWord);
    }


    /**
     * 关注这和取消关注
     *
     * @param ic_focus 关注按钮
     * @param bean     关注的bean
     * @param position
     */
    @Override
    public void onFollow(ImageView ic_focus, UserFansBean.Result bean, int position) {
        // A follow_status of 0 requests a follow. Any other value, not only 1, requests removal,
        // and the row's position is passed so the reply can redraw that row.
        if (bean.follow_status ==0){ // 0 未关注
            // 插入关关注
            mvpPresenter.setInsertFollow(bean, position);
        }else{//1 已关注
            //移除关注
            mvpPresenter.delInsertFollow(bean, position);
        }
    }


    // 进度显示
    private ProgressHUD progressHUD = null;

    @Override
    public void showProgress() {
        if (isFinishing()) return;
        // Each call shows a new ProgressHUD and replaces the stored reference, so hideProgress
        // dismisses only the latest one.
        progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (isFinishing()) return;
        // Nothing is dismissed if showProgress never ran.
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void followSuccess(int position) {
        if (isFinishing()) return;
        // Only this row is redrawn. The bean is not changed here, so the row shows whatever state
        // the shared list holds.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void delFollowSuccess(int position) {
        if (isFinishing()) return;
        // Same single-row redraw after a follow is removed.
        mAdapter.notifyItemChanged(position);
    }
}
