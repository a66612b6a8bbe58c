/*
 * A city search screen where the user types a keyword, sees past keywords, and picks a result to
 * report back as a new location. Search history lives in one in-memory list that is shared by the
 * history adapter, the presenter's add and store calls, and the delete paths. Results come from
 * the presenter, which fills the list behind the results adapter and then calls one of
 * loadMoreComplete, loadMoreEnd or loadMoreFail. Those callbacks redraw the results and set the
 * footer state. Picking a result that has a district posts an EventBus event and closes the host
 * activity.
 */
package com.garnoza.county.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.adapter.CitySearchContentAdapter;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.home.listener.CitySearchListener;
import com.garnoza.county.home.presenter.CitySearchPresenter;
import com.garnoza.county.search.adapter.SearchHistoryAdapter;
import com.garnoza.county.search.listener.ISearchHistoryListener;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 */

public class CitySearchFragment extends BaseMvpFragment<CitySearchPresenter> implements CitySearchListener, View.OnClickListener, CitySearchContentAdapter.SelectCityListener, ISearchHistoryListener {
    private static final String TAG = CitySearchFragment.class.getSimpleName();
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;

    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.rv_search_content)
    HRecyclerView rv_search_content;

    /**
     * The single backing list for historyAdapter. It is changed in place so the adapter sees every
     * edit, and the same reference is handed to the presenter.
     */
    private List<SearchHistoryBean> list = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private CitySearchContentAdapter citySearchContentAdapter;

    /**
     * Set in setListener from the results view. onLoadMore and the three load callbacks read it.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    public static CitySearchFragment newInstance() {
        CitySearchFragment fragment = new CitySearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_city_search, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The adapter wraps the shared list itself, so later list edits only need
        // notifyDataSetChanged.
        historyAdapter = new SearchHistoryAdapter(list, this);
        rv_search_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_search_history.setAdapter(historyAdapter);
        rv_search_history.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(DensityUtil.dip2px(1))
                .color(getContext().getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                })
                .build());
        // History starts hidden. setHistoryData or clearing the search field makes it visible
        // again.
        ll_search_history.setVisibility(View.GONE);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the tapped entry only from the shared in-memory list and redraws it.
                // deleteSearchHistory also passes the list to the presenter.
                list.remove(position);
                historyAdapter.notifyDataSetChanged();
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry runs that keyword at once. It puts the keyword in the
                // field with the cursor at the end, sets the button label to search_del, and hides
                // the keyboard.
                String keyword = list.get(position).name;
                searchContent(keyword);
                et_search_content.setText(keyword);
                et_search_content.setSelection(keyword.length());
                tv_search_cancel.setText(getResources().getString(R.string.search_del));
                Tools.hideInputMethod(et_search_content);
            }
        });
        // Waits 200 ms before showing the keyboard, and skips it if the screen is already
        // finishing.
        et_search_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    Tools.showInputMethod(et_search_content);
                }
            }
        }, 200);


        // The results adapter is built on the list from mvpPresenter.getCitySearchBeans(). The
        // load callbacks below only redraw, so new results reach the screen through that list.
        citySearchContentAdapter = new CitySearchContentAdapter(mvpPresenter.getCitySearchBeans());
        citySearchContentAdapter.setSelectCityListener(this);
        rv_search_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_search_content.setAdapter(citySearchContentAdapter);
        rv_search_content.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(DensityUtil.dip2px(1))
                .color(getContext().getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                })
                .build());
    }

    @Override
    protected void initData() {
        // Asks the presenter for stored history. The reply arrives in setHistoryData.
        mvpPresenter.getHistoryData();
    }

    /**
     * The keyword overload only hides history, sets the presenter keyword and starts a fresh load.
     * It does not record history. The no-argument searchContent reads the field and records the
     * keyword first.
     */
    public void searchContent(String keyWord) {
        if (!isFinishing()) {
            ll_search_history.setVisibility(View.GONE);
            mvpPresenter.setKeyWord(keyWord);
            mvpPresenter.refreshData();
        }
    }


    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) rv_search_content.getLoadMoreFooterView();

        tv_search_cancel.setOnClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button label doubles as state, and onClick reads it back. Any text gives
                // search_go. An empty field gives search_del and shows history again.
                if (charSequence.toString().length() > 0) {
                    tv_search_cancel.setText(getResources().getString(R.string.search_go));
                } else {
                    tv_search_cancel.setText(getResources().getString(R.string.search_del));
                    ll_search_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // Only the IME search action triggers a search and consumes the event. Anything
                // else returns false so default handling continues.
                if (((i == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && i == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                    return true;
                } else {
                    return false;
                }
            }
        });
        rv_search_content.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the current keyword after a 500 ms delay.
                rv_search_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.refreshData();
                    }
                }, 500);
            }
        });
        rv_search_content.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads more only when the footer allows it. The footer is set to LOADING first,
                // and a result callback later moves it to GONE, THE_END or ERROR.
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
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                String text = tv_search_cancel.getText().toString();
                // Compares the label text to choose the action. With search_go, for example after
                // typing "abc", it searches. Otherwise it hides the keyboard and finishes the host
                // activity.
                if (text.equals(getResources().getString(R.string.search_go))) {
                    searchContent();
                } else {
                    Tools.hideInputMethod(et_search_content);
                    mContext.finish();
                }
                break;
        }
    }

    /**
     * 搜索
     */
    private void searchContent() {
        String content = et_search_content.getText().toString();
        // Empty input only shows a toast. Nothing is recorded or searched.
        if (TextUtils.isEmpty(content)) {
            DMG.showNoamlToast(getString(R.string.news_search_content));
        } else {
            // Passes the shared list and the keyword to the presenter, redraws history, then hands
            // the updated list back through setHistoryData with mContext. After that it runs the
            // search and resets the label to search_del.
            mvpPresenter.addSearchLog(list, content);
            historyAdapter.notifyDataSetChanged();
            mvpPresenter.setHistoryData(mContext, list);
            Tools.hideInputMethod(et_search_content);
            searchContent(content);
            tv_search_cancel.setText(getResources().getString(R.string.search_del));
        }
    }

    /**
     * 初始化搜索记录
     */
    @Override
    public void setHistoryData(List<SearchHistoryBean> item) {
        // Appends to whatever the list already holds rather than replacing it. The section is then
        // shown.
        list.addAll(item);
        historyAdapter.notifyDataSetChanged();
        ll_search_history.setVisibility(View.VISIBLE);
    }

    /**
     * More pages may follow, so the footer is hidden and ready for the next onLoadMore.
     */
    @Override
    public void loadMoreComplete(boolean isRefresh, List<CitySearchBean> citySearchBeans) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * No more pages, so the footer shows THE_END.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<CitySearchBean> citySearchBeans) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * On failure the results are still redrawn and any refresh spinner stops, then the footer
     * shows ERROR.
     */
    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Always redraws the results. The refresh indicator is turned off only for a refresh, so a
     * load-more leaves it as it is.
     */
    private void refreshSuccess(boolean isRefresh) {
        citySearchContentAdapter.notifyDataSetChanged();
        if (isRefresh) {
            rv_search_content.setRefreshing(false);
        }
    }


    @Override
    protected CitySearchPresenter createPresenter() {
        return new CitySearchPresenter(this, getActivity());
    }

    @Override
    public void selectCity(CitySearchBean channel) {
        // Only entries with a non-empty district are acted on. Taps on other entries do nothing.
        // The province, city and district travel as Intent extras inside an EventAction tagged
        // "e_message_update_city".
        if (!TextUtils.isEmpty(channel.district)) {
            Intent intent = new Intent();
            intent.putExtra("location_province", channel.province);
            intent.putExtra("location_city", channel.city);
            intent.putExtra("location_district", channel.district);
            EventBus.getDefault().post(new EventAction(intent, "e_message_update_city"));
            getActivity().finish();
        }
    }


    @Override
    public void deleteSearchHistory(int index) {
        // Ignores out-of-range indexes: with three entries, index 3 or -1 changes nothing. A valid
        // index is removed and the list is handed back to the presenter before the redraw.
        if (!isFinishing() && index >= 0 && index < list.size()) {
            list.remove(index);
            mvpPresenter.setHistoryData(mContext, list);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchHot(SearchHistoryBean searchHistoryBean) {

    }
}
