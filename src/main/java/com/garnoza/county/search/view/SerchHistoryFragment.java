/*
 * Hosts the search screen's hot-search grid and search-history list, and hands a chosen keyword
 * and district_id to the hosting activity through resultsKey. initView builds a header view
 * holding the hot grid and attaches it above the history rows; initData then asks the presenter
 * for both lists and wires the click handlers. The presenter answers through setHotSearchData and
 * setHistoryData, which append into the hot_data and data lists that the two adapters display.
 * initView must run before initData, because initData uses item_hot_gridView and adapter, which
 * initView creates.
 */
package com.garnoza.county.search.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.search.adapter.ItemHotAdapter;
import com.garnoza.county.search.adapter.SerchHistoryAdapter;
import com.garnoza.county.search.bean.SerchHistoryBean;
import com.garnoza.county.search.listener.SercherHistoryListener;
import com.garnoza.county.search.presenter.SerchHistoryPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;
import com.garnoza.county.view.ItemChildGridView;

import java.util.ArrayList;
import java.util.List;

public class SerchHistoryFragment extends BaseMvpFragment<SerchHistoryPresenter> implements SercherHistoryListener {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private SerchHistoryAdapter adapter;
    /**
     * Backing list of the history rows; the adapter reads this same list, so every change here
     * must be followed by notifyDataSetChanged.
     */
    private List<SerchHistoryBean> data = new ArrayList<>();
    /**
     * Backing list of the hot-search grid, shared with hotAdapter in the same way.
     */
    private List<SerchHistoryBean> hot_data = new ArrayList<>();
    private ItemHotAdapter hotAdapter;
    private ItemChildGridView item_hot_gridView;
    private View topView;

    //用于提交搜索关键字
    private SearchResultsFragment.ResultsKey resultsKey;

    public SerchHistoryFragment() {
        // Required empty public constructor
    }

    public static SerchHistoryFragment newInstance() {
        SerchHistoryFragment fragment = new SerchHistoryFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sercher_history, null);
    }

    /**
     * Fails fast with IllegalArgumentException when the host does not implement ResultsKey, so no
     * click handler can reach a host of the wrong type.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        if (!(context instanceof SearchResultsFragment.ResultsKey)) {
            throw new IllegalArgumentException("23===activity must implements ResultsKey");
        }
        resultsKey = (SearchResultsFragment.ResultsKey) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On M and later the Context overload has already checked the host and set resultsKey, so
        // this one only acts on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!(activity instanceof SearchResultsFragment.ResultsKey)) {
                throw new IllegalArgumentException("activity must implements ResultsKey");
            }
            resultsKey = (SearchResultsFragment.ResultsKey) activity;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.item_serch_hot_top, null);
        item_hot_gridView = (ItemChildGridView) topView.findViewById(R.id.item_hot_gridView);
        hotAdapter = new ItemHotAdapter(getActivity(), hot_data);
        item_hot_gridView.setAdapter(hotAdapter);
        adapter = new SerchHistoryAdapter(data);
        adapter.addHeaderView(topView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The visibility provider returns false for every position, so a 1dp divider is drawn
        // under every row, the header included.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(DensityUtil.dip2px(1))
                .color(getContext().getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                }).build());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference on detach makes the click handlers below skip the callback
        // rather than call into a detached activity.
        if (resultsKey != null) {
            resultsKey = null;
        }
    }

    @Override
    protected void initData() {
        //加载热点搜索
        mvpPresenter.setHotSearchData();
        //历史搜索
        mvpPresenter.getHistoryData(getContext());

        // The grid adapter was built on hot_data, so grid index i is also the index into hot_data.
        item_hot_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (resultsKey != null) {
                    resultsKey.setLenovoKey(hot_data.get(i).hotTitle, hot_data.get(i).district_id);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_search_history_del: {
                        Log.d("onItemClick", "onItemChildClick==>" + position);
                        // 排除headerView删除
                        data.remove(position - 2);
                        adapter.notifyDataSetChanged();
                        //传递过去的是 除去了 headerView 的数据修改
                        mvpPresenter.setHistoryData(getActivity(), data);
                    }
                    break;
                    default:
                        break;
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (resultsKey != null) {
                    // Same offset as the delete handler: a click at position 2 picks data[0].
                    resultsKey.setLenovoKey(data.get(position - 2).hotTitle, data.get(position - 2).district_id);
                }
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected SerchHistoryPresenter createPresenter() {
        return new SerchHistoryPresenter(this);
    }

    @Override
    public void setHotSearchData(List<SerchHistoryBean> item) {
        if (isFinishing())
            return;
        // A null or empty result leaves the grid as it is instead of clearing it.
        if (item == null || item.size() <= 0)
            return;
        hot_data.addAll(item);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHistoryData(List<SerchHistoryBean> item) {
        if (isFinishing())
            return;
        // Appends without clearing, so a reload has to go through upHistoryData, which empties
        // data first to avoid duplicate rows.
        data.addAll(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the history from the presenter; the result arrives later through setHistoryData,
     * which fills the now-empty list.
     */
    public void upHistoryData() {
        if (isFinishing())
            return;
        data.clear();
        mvpPresenter.getHistoryData(getContext());
    }
}
