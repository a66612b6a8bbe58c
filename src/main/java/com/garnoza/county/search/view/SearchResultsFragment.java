/*
 * Shows either a keyword list or a two-column result grid inside the search screen. The activity
 * drives it through setKeyData, setResultData and setResultStyle, and the presenter fills it by
 * calling back setLenovoSerarchData or setResultsData. data and key_data are the lists the two
 * adapters read, so each change is made in place and then followed by notifyDataSetChanged. Which
 * views are visible is the only record of the mode on screen. A tap on a keyword row goes back to
 * the host through ResultsKey, which onAttach requires the host to implement.
 */
package com.garnoza.county.search.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.search.adapter.ItemKeyAdapter;
import com.garnoza.county.search.adapter.ItemResultsAdapter;
import com.garnoza.county.search.bean.ItemResultsBean;
import com.garnoza.county.search.listener.SearchResultsListener;
import com.garnoza.county.search.presenter.SearchResultsPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchResultsFragment extends BaseMvpFragment<SearchResultsPresenter> implements SearchResultsListener {

    /**
     * These three views are bound by ButterKnife in initView and must not be touched before it
     * runs.
     */
    @BindView(R.id.results_recyclerView)
    HRecyclerView results_recyclerView;
    @BindView(R.id.key_recyclerView)
    HRecyclerView key_recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private ItemKeyAdapter keyAdapter;

    private ItemResultsAdapter resultsAdapter;

    /**
     * Backing list of resultsAdapter; setResultData clears it and setResultsData appends to it.
     */
    private List<ItemResultsBean> data = new ArrayList<>();

    /**
     * Backing list of keyAdapter; each setLenovoSerarchData call replaces its whole content.
     */
    private List<ItemResultsBean> key_data = new ArrayList<>();

    /**
     * Host activity, set in onAttach and cleared in onDetach; it is null while detached, which the
     * row-click handler checks.
     */
    private ResultsKey resultsKey;

    /**
     * Holds the text from the latest setKeyData until setLenovoSerarchData passes it to
     * keyAdapter.setKeyWord.
     */
    private String key;

    /**
     * Takes no arguments; every input arrives later through the public setters.
     */
    public static SearchResultsFragment newInstance() {
        SearchResultsFragment fragment = new SearchResultsFragment();
        return fragment;
    }

    @Override
    protected SearchResultsPresenter createPresenter() {
        return new SearchResultsPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_results, null);
    }

    @Override
    protected void initView() {
        // Binding comes first because every later line uses the bound views.
        ButterKnife.bind(this, rootView);
        // Both lists start hidden, so neither shows until a setter picks a mode.
        results_recyclerView.setVisibility(View.GONE);
        key_recyclerView.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        results_recyclerView.setLayoutManager(gridLayoutManager);
        // The adapters wrap the field lists themselves, which is why later code changes data and
        // key_data in place instead of assigning new lists.
        resultsAdapter = new ItemResultsAdapter(data);
        results_recyclerView.setAdapter(resultsAdapter);

        keyAdapter = new ItemKeyAdapter(key_data);
        key_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        key_recyclerView.setAdapter(keyAdapter);

        key_recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(DensityUtil.dip2px(1.0F))
                .color(getContext().getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    // Returning false for every position keeps a divider under each keyword row.
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                })
                .build());

        // Picking a keyword starts a full search through the host, with a null district id.
        keyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (resultsKey != null) {
                    // The click position counts the list's refresh and header rows, so it is 2
                    // past the row's index in key_data.
                    resultsKey.setLenovoKey(key_data.get(position - 2).title, null);
                }
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        // For API 23 and up, this overload makes the check; a host that does not implement
        // ResultsKey makes attaching fail with IllegalArgumentException.
        if (context instanceof ResultsKey) {
            resultsKey = (ResultsKey) context;
        } else {
            throw new IllegalArgumentException("23===activity must implements ResultsKey");
        }
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the same check is made here; from 23 on it is left to onAttach(Context).
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof ResultsKey) {
                resultsKey = (ResultsKey) activity;
            } else {
                throw new IllegalArgumentException("activity must implements ResultsKey");
            }
        }
    }

    @Override
    public void onStart() {
        Log.d("onEventMainThread", "lazyLoad");
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference stops keyword taps from reaching an activity that no longer
        // holds this fragment.
        if (resultsKey != null) {
            resultsKey = null;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.d("onEventMainThread", "lazyLoad");

    }

    /**
     * Starts a full search. The old rows are cleared and shown as gone at once, and the presenter
     * is asked for results for key and district_id. The grid then replaces the keyword list, and
     * the query is passed to the presenter's history handling.
     */
    public void setResultData(String key, String district_id) {
        if (isFinishing()) {
            return;
        }
        // Clearing before the presenter call means setResultsData appends to an empty list and not
        // to the previous search.
        data.clear();
        resultsAdapter.setKeyWord(key);
        resultsAdapter.notifyDataSetChanged();
        mvpPresenter.setSerarchResults(key, district_id);
        results_recyclerView.setVisibility(View.VISIBLE);
        key_recyclerView.setVisibility(View.GONE);

        mvpPresenter.setHistoryData(getActivity(), key, district_id);
    }

    /**
     * Hides all three views and leaves the page blank; the activity calls this when the input is
     * cleared.
     */
    public void setResultStyle() {
        if (isFinishing()) {
            return;
        }
        results_recyclerView.setVisibility(View.GONE);
        key_recyclerView.setVisibility(View.GONE);
        ll_empty.setVisibility(View.GONE);
    }

    /**
     * Empties the keyword list at once and remembers key, then asks the presenter for rows, which
     * come back through setLenovoSerarchData.
     */
    public void setKeyData(String key) {
        if (isFinishing()) {
            return;
        }
        key_data.clear();
        keyAdapter.notifyDataSetChanged();
        this.key = key;
        mvpPresenter.setLenovoSerarch(key);
    }

    @Override
    public void setLenovoSerarchData(List<ItemResultsBean> item) {
        if (isFinishing()) {
            return;
        }
        // The list is replaced, not merged; a null or empty reply leaves the list empty but still
        // shown.
        key_data.clear();
        if (item != null && item.size() > 0) {
            key_data.addAll(item);
        }
        keyAdapter.setKeyWord(key);
        keyAdapter.notifyDataSetChanged();

        // Switching to keyword mode hides the grid and the empty view together; if the grid was
        // already hidden, ll_empty keeps its state.
        if (results_recyclerView.getVisibility() == View.VISIBLE) {
            results_recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.GONE);
        }
        if (key_recyclerView.getVisibility() == View.GONE) {
            key_recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setResultsData(List<ItemResultsBean> item) {
        if (isFinishing()) {
            return;
        }

        // Rows are appended because setResultData has already cleared data; for example, two
        // replies of 3 and 4 rows for one search would give 7 rows. A null or empty reply shows
        // ll_empty.
        if (item != null && item.size() > 0) {
            data.addAll(item);
            ll_empty.setVisibility(View.GONE);
        }else{
            ll_empty.setVisibility(View.VISIBLE);
        }

        resultsAdapter.notifyDataSetChanged();

    }

    /**
     * Host callback for a chosen keyword; district_id may be null, as the row-click handler passes
     * it.
     */
    public interface ResultsKey {
        /**
         * 输入联想关键字
         */
        public void setLenovoKey(String key, String district_id);
    }
}
