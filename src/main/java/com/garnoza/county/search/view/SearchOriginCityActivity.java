/*
 * Keyword search for a city, with a saved search history. The screen starts by showing the history
 * list, and the results list stays hidden until a search runs. A search can start from the
 * keyboard's search action, from the cancel button while it reads search_go, or from tapping a
 * history entry. Each path ends in searchContent(String), which passes the keyword to the result
 * adapter and the presenter, refreshes the results, and updates the history. The presenter reports
 * back through loadMoreComplete, loadMoreEnd or loadMoreFail. Choosing a result posts an
 * EventAction tagged "search_server_update_city", which also closes SearchOriginActivity.
 */
package com.garnoza.county.search.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.search.adapter.SearchOriginCityAdapter;
import com.garnoza.county.search.adapter.SearchOriginCityHistoryAdapter;
import com.garnoza.county.search.listener.SearchOriginCityListener;
import com.garnoza.county.search.presenter.SearchOriginCityPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchOriginCityActivity extends BaseMvpActivity<SearchOriginCityPresenter> implements SearchOriginCityListener, SearchOriginCityAdapter.SelectCityListener, View.OnClickListener {

    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.rv_search_content)
    HRecyclerView rv_search_content;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    /**
     * Delete-all button that lives in the history list's header view.
     */
    private ImageView tv_search_history_del;
    private SearchOriginCityHistoryAdapter historyAdapter;
    /**
     * Header for the history list, inflated in initBindView.
     */
    private View topView;
    /**
     * Shared with historyAdapter. It is changed in place, never reassigned, so
     * notifyDataSetChanged shows its current contents.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Footer of rv_search_content, fetched in initData. The load callbacks set its status.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    private SearchOriginCityAdapter citySearchContentAdapter;

    @Override
    public int setViewLayout() {
        return R.layout.fragment_city_search;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);

        // The keyboard opens 200 ms after binding. The isFinishing check stops it from opening if
        // the screen closes within that delay.
        et_search_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    Tools.showInputMethod(et_search_content);
                }
            }
        }, 200);

        ll_search_history.setVisibility(View.VISIBLE);
        rv_search_content.setVisibility(View.GONE);

        // Inflated with no parent and added as the adapter's header, so the delete button scrolls
        // with the history rows.
        topView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history2, null);
        tv_search_history_del = (ImageView) topView.findViewById(R.id.tv_search_history_del);
        tv_search_history_del.setVisibility(View.VISIBLE);
        tv_search_history_del.setOnClickListener(this);
        historyAdapter = new SearchOriginCityHistoryAdapter(historyList);
        historyAdapter.addHeaderView(topView);
        rv_search_history.setLayoutManager(new LinearLayoutManager(context));
        rv_search_history.setAdapter(historyAdapter);
        // The visibility provider always returns false, so every history row gets a 1 dp divider.
        rv_search_history.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(DensityUtil.dip2px(1)).color(context.getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                })
                .build());

        // Built on the presenter's result list. The text watcher clears that same list directly
        // when the input becomes empty.
        citySearchContentAdapter = new SearchOriginCityAdapter(mvpPresenter.getCitySearchBeans());
        citySearchContentAdapter.setSelectCityListener(this);
        rv_search_content.setLayoutManager(new LinearLayoutManager(context));
        rv_search_content.setAdapter(citySearchContentAdapter);
        rv_search_content.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(DensityUtil.dip2px(1)).color(context.getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                })
                .build());

    }

    @Override
    public void initData() {

        tv_search_cancel.setOnClickListener(this);
        tv_search_cancel.setOnClickListener(this);

        // Only valid after rv_search_content is bound in initBindView.
        mLoadMoreFooterView = (LoadMoreFooterView) rv_search_content.getLoadMoreFooterView();
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button label also acts as a state flag. onClick compares the label with
                // search_go to choose between searching and closing.
                if (charSequence.toString().length() > 0) {
                    tv_search_cancel.setText(getResources().getString(R.string.search_go));
                } else {
                    // Empty input clears the old results and switches back to the history view.
                    mvpPresenter.getCitySearchBeans().clear();
                    citySearchContentAdapter.notifyDataSetChanged();
                    tv_search_cancel.setText(getResources().getString(R.string.search_del));
                    ll_search_history.setVisibility(View.VISIBLE);
                    rv_search_content.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // only the keyboard's search action starts a search
                boolean bool = false;
                // An Enter key event that is not IME_ACTION_SEARCH returns false, so the editor's
                // default handling still runs.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchContent();
                        bool = true;
                    }

                }
                return bool;
            }
        });

        // The presenter is expected to answer through setHistoryData, which fills historyList.
        mvpPresenter.getHistoryData();
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                // Ignores positions outside historyList. In range, it puts the entry in the box
                // and searches it right away.
                if (i < historyList.size()) {
                    et_search_content.setText(historyList.get(i).toString());
                    searchContent();
                }
            }
        });


    }

    @Override
    protected SearchOriginCityPresenter createPresenter() {
        return new SearchOriginCityPresenter(this, this);
    }

    @Override
    public void selectCity(CitySearchBean channel) {
        // Passes the chosen CitySearchBean unchanged as the "city" extra, so both search screens
        // deliver the same kind of payload.
        Log.d("selectCity", "完成==>" + channel.district);
        Intent intent = new Intent();
        intent.putExtra("city", channel);
        EventBus.getDefault().post(new EventAction(intent, "search_server_update_city"));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                // With text entered, the label is search_go and the button searches. With an empty
                // box, the button hides the keyboard and closes the screen.
                String tip = tv_search_cancel.getText().toString();
                if (tip.equals(getResources().getString(R.string.search_go))) {
                    searchContent();
                } else {
                    Tools.hideInputMethod(et_search_content);
                    finish();
                }
                break;

            case R.id.tv_search_history_del:
                // Clears the stored history through the presenter, then empties the on-screen
                // copy.
                mvpPresenter.delHistoryData();
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Reads the box. Empty text shows a toast and no search runs. Otherwise it hides the keyboard
     * and searches.
     */
    private void searchContent() {
        String content = et_search_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            DMG.showNoamlToast(getString(R.string.news_search_content));
        } else {
            Tools.hideInputMethod(et_search_content);
            searchContent(content);
        }
    }

    /**
     * The keyword goes to the adapter and the presenter before refreshData, so the refresh uses
     * the new term. addSearchLog and setHistoryData both receive historyList.
     */
    public void searchContent(String keyWord) {
        if (!isFinishing()) {
            ll_search_history.setVisibility(View.GONE);
            rv_search_content.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
            citySearchContentAdapter.setKeyWord(keyWord);
            mvpPresenter.setKeyWord(keyWord);
            mvpPresenter.refreshData();
            mvpPresenter.addSearchLog(historyList, keyWord);
            mvpPresenter.setHistoryData(mContext, historyList);
        }
    }

    @Override
    public void setHistoryData(List<String> item) {
        historyList.clear();
        historyList.addAll(item);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<CitySearchBean> citySearchBeans) {
        if (!isFinishing()) {

            // Toasts only when a refresh returns an empty, non-null list. An empty load-more
            // result stays silent.
            if (isRefresh == true && citySearchBeans != null && citySearchBeans.size() <= 0) {
                toast("没有搜索到相关信息");
            }

            refreshSuccess(isRefresh);
            // Hides the footer because more pages may still follow.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<CitySearchBean> citySearchBeans) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // Shows the end-of-list footer after the last page has been loaded.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {

        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // Even on failure, the adapter is redrawn and any refresh spinner is stopped before
            // the footer shows the error state.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Always redraws the results. The spinner is stopped only for refresh calls, since load-more
     * does not start it.
     */
    private void refreshSuccess(boolean isRefresh) {
        citySearchContentAdapter.notifyDataSetChanged();
        if (isRefresh) {
            rv_search_content.setRefreshing(false);
        }
    }
}
