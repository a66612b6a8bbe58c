/*
 * Shows the service list in an HRecyclerView whose header holds a swipeable category grid with
 * page dots. lazyLoad and pull-to-refresh both ask the presenter for the categories and for the
 * first list page, while paging goes through the footer listener. setServerCategory receives the
 * categories, splits them into pages of pageSize items shown as 4-column grids, and rebuilds the
 * dots; onPageSelected then moves the focused dot. The list callbacks redraw the adapter over the
 * presenter's list and set the footer status.
 */
package com.garnoza.county.server.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.server.adapter.MyViewPagerAdapter;
import com.garnoza.county.server.adapter.ServerAdapter;
import com.garnoza.county.server.adapter.ServerCategoryAdapter;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerCategoryBean;
import com.garnoza.county.server.listener.ServerListener;
import com.garnoza.county.server.presenter.ServerPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class ServerFragment extends BaseMvpFragment<ServerPresenter> implements ServerListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = ServerFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private LoadMoreFooterView mLoadMoreFooterView;
    private ServerAdapter serverAdapter;
    private ViewPager vp_server_category;
    private LinearLayout ll_server_points;
    private ImageView[] points;
    /**
     * With 8 items on a 4-column grid, each category page has two rows.
     */
    private int pageSize = 8; // 每个页面的大小
    /**
     * Index of the selected category page, updated by onPageSelected.
     */
    private int curIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_server, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        // The adapter displays the presenter's list; paging runs through the HRecyclerView footer
        // listener rather than the adapter.
        serverAdapter = new ServerAdapter(mvpPresenter.getData());
        serverAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(serverAdapter);

        //添加 header
        View categoryView = LayoutInflater.from(mContext).inflate(R.layout.item_server_category, null);
        // The category pager is a list header, so it scrolls with the list and reloads on refresh.
        recyclerView.addHeaderView(categoryView);
        vp_server_category = (ViewPager) categoryView.findViewById(R.id.vp_server_category);
        ll_server_points = (LinearLayout) categoryView.findViewById(R.id.ll_server_points);

        LinearLayout home_search = (LinearLayout) rootView.findViewById(R.id.home_search);
        home_search.setOnClickListener(this);

        setListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A new presenter is created only when the old one no longer holds its view.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        // Categories and the first list page are requested together, and each result arrives
        // through its own callback.
        mvpPresenter.loadServerCategory();
        mvpPresenter.refreshData();

    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the header categories and the list, with no delay.
                if (mvpPresenter != null) {
                    mvpPresenter.loadServerCategory();
                    mvpPresenter.refreshData();
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG, "下拉加载更多中......");
                    if (mvpPresenter != null) {
                        mvpPresenter.loadMoreData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search:
                JumpMethod.jumpToSearchActivity(mContext, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected ServerPresenter createPresenter() {
        return new ServerPresenter(this);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<ServerBean> data) {
        // Ignored once isFinishing() is true; GONE hides the footer after a page has been
        // appended.
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void setServerCategory(List<ServerCategoryBean.Result> list) {
        // A null or empty list leaves the current pages and dots unchanged.
        if (list != null && list.size() > 0) {
            int totalCount = list.size();
            // 计算总共 页数
            int totalPageNum = (totalCount + pageSize - 1) / pageSize;
            addFragment(totalPageNum, list);
            addPoints(totalPageNum);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<ServerBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // THE_END marks that no further list pages exist.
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
     * Redraws the whole list. After a refresh it also stops the spinner and turns paging back on.
     */
    private void refreshSuccess(boolean isRefresh) {
        serverAdapter.notifyDataSetChanged();

        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    // 实例化 ViewPageAdapter
    private void addFragment(int totalPageNum, List<ServerCategoryBean.Result> list) {
        // Each call builds fresh page views and a new pager adapter, which replace the previous
        // pages.
        List<View> fragmentList = new ArrayList<>();
        for (int i = 0; i < totalPageNum; ++i) {
            // 实例化 View
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_server_list, null);
            // 实例化 adapter
            ServerCategoryAdapter giftAdapter = new ServerCategoryAdapter(getCurGiftList(list, i + 1));
            // 找到 RecyclerView
            RecyclerView rv_server = (RecyclerView) view.findViewById(R.id.rv_server);
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            rv_server.setLayoutManager(manager);
            rv_server.setAdapter(giftAdapter);
            fragmentList.add(view);
        }
        MyViewPagerAdapter fragmentAdapter = new MyViewPagerAdapter(fragmentList);
        vp_server_category.setAdapter(fragmentAdapter);
        vp_server_category.addOnPageChangeListener(this);
    }

    /**
     * Returns the slice for a 1-based page. For 17 items, page 3 starts at index (3 - 1) * 8 = 16
     * and stops at 17, so it holds one item. A page past the end returns an empty list.
     */
    private List<ServerCategoryBean.Result> getCurGiftList(List<ServerCategoryBean.Result> list, int pageNo) {
        List<ServerCategoryBean.Result> categoryBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int size = list.size();
            int pageIndex = (pageNo - 1) * pageSize;
            for (int i = pageIndex; i < pageSize + pageIndex && i < size; ++i) {
                categoryBeans.add(list.get(i));
            }
        }
        return categoryBeans;
    }

    // 动态添加 小点点
    private void addPoints(int size) {
        // Old dots are removed first so a repeated category load does not add a second set.
        ll_server_points.removeAllViews();
        points = new ImageView[size];
        for (int i = 0; i < size; i++) {
            points[i] = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Layout margins are in pixels, not dp.
            params.leftMargin = 5;
            params.rightMargin = 5;
            // Only the first dot starts out focused.
            if (i == 0) {
                points[i].setBackgroundResource(R.drawable.page_dot_focused);
            } else {
                points[i].setBackgroundResource(R.drawable.page_dot_un_focused);
            }
            ll_server_points.addView(points[i], params);
        }
    }

    private void refreshSuccess() {
        if (!isFinishing()) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no dots yet, the page index is still stored in curIndex.
        if (points != null) {
            setImageBackground(position);
        }
        curIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setImageBackground(int selectItems) {
        if (points != null) {
            // Exactly one dot, the one at selectItems, is focused; if selectItems is out of range,
            // every dot is unfocused.
            for (int i = 0; i < points.length; i++) {
                if (i == selectItems) {
                    points[i].setBackgroundResource(R.drawable.page_dot_focused);
                } else {
                    points[i].setBackgroundResource(R.drawable.page_dot_un_focused);
                }
            }
        }
    }


}
