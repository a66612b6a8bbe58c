/*
 * Lets the user choose a circle for a post, either from searched results or from a grid of history
 * and hot entries, and returns it to the calling screen. A typed keyword goes through
 * searchContent to the presenter's refreshData. The presenter then calls loadMoreComplete,
 * loadMoreEnd or loadMoreFail, which notify the result adapter and set the footer and
 * pull-to-refresh state. The result adapter and the history adapter read the presenter's
 * getDatas() and getData() lists, so this activity only notifies them after changes. Both
 * selection paths log the name with addSearchLog, put a BeanCircleList.DataBean under
 * "result_key", set result code 10011 and finish.
 */
package com.garnoza.county.release.view.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.release.view.adapter.TopicAddAdapter;
import com.garnoza.county.release.view.bean.BeanCircleList;
import com.garnoza.county.release.view.listener.TopicAddListener;
import com.garnoza.county.release.view.presenter.TopicAddPresenter;
import com.garnoza.county.search.listener.ISearchHistoryListener;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;
import com.garnoza.county.util.SpacesItemDecoration;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

public class CircleSelectActivity extends SwipeBackMvpActivityBase<TopicAddPresenter> implements TopicAddListener, View.OnClickListener, ISearchHistoryListener, CircleSelectAdapter.ITopicSearchListener {
    private static final String TAG = CircleSelectActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    /**
     * Result list adapter; it is given mvpPresenter.getDatas() at creation, and the load callbacks
     * only notify it, so what it shows is whatever the presenter has put into that list.
     */
    private CircleSelectAdapter adapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * History and hot grid adapter over mvpPresenter.getData(); deleteSearchHistory removes
     * entries from that same list before notifying it.
     */
    private TopicAddAdapter topicAddAdapter;
    /**
     * Result code passed to setResult in both searchHot and selectTopic; the caller has to check
     * for this value to read "result_key".
     */
    private final int result_Circle_key=10011;
    @Override
    public int setViewLayout() {
        return R.layout.activity_circle_select;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        iv_back.setOnClickListener(this);
        tv_title.setText(getString(R.string.tv_86));
        // The activity passes itself as the ITopicSearchListener, so a tapped row ends up in
        // selectTopic.
        adapter = new CircleSelectAdapter(mvpPresenter.getDatas(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(DensityUtil.dip2px(1f))
                .color(mContext.getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    // Returning false for every position gives each result row a 1dp divider.
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                })
                .build());
        /**
         * 搜索历史
         */
        topicAddAdapter = new TopicAddAdapter(mvpPresenter.getData(), this);
        // Two-column grid: with the span lookup below, a header takes both columns, so a header
        // followed by four entries lays out as one full row and then two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv_search_history.setLayoutManager(gridLayoutManager);
        rv_search_history.setAdapter(topicAddAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = topicAddAdapter.getItemViewType(position);
                // the two header view types take the full row width
                if(itemViewType == SearchHistoryBean.TYPE_TOPIC_HISTORY1 || itemViewType == SearchHistoryBean.TYPE_TOPIC_HOT1){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        // Spacing of 1dp in both directions, painted in the same line colour as the result list
        // dividers.
        rv_search_history.addItemDecoration(new SpacesItemDecoration(AppUtils.dp2px(mContext, 1), AppUtils.dp2px(mContext, 1), getResources().getColor(R.color.home_channel_line)));
        tv_search_cancel.setOnClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button's label acts as state: non-empty text makes it search_go, so
                // onClick runs a search instead of closing.
                if (s.toString().length()>0){
                    tv_search_cancel.setText(getResources().getString(R.string.search_go));
                }else {
                    tv_search_cancel.setText(getResources().getString(R.string.search_del));
                    // Clearing the text shows the history grid again but leaves the result list's
                    // visibility as it was.
                    rv_search_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search is handled only for IME_ACTION_SEARCH; returning true consumes the
                // action, and any other action is left to the default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) &&
                        (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    searchContent();
                    handled = true;
                }
                return handled;
            }
        });
        // Run last, after the result adapter is attached to recyclerView, because setListener
        // reads its load-more footer.
        setListener();
    }


    private void setListener(){
        // Cached so that the load callbacks can switch the footer between GONE, THE_END and ERROR.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        //下啦刷新监听
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //在这里网络请求数据，更新数据
                String key = et_search_content.getText().toString();
                // The current text is used as the key without an empty check, so a pull on an
                // empty box still calls refreshData with "".
                mvpPresenter.refreshData(key);
            }
        });
    }
    @Override
    public void initData() {
        // The presenter answers through setHistoryData, which refreshes the grid from the shared
        // list.
        mvpPresenter.getHistoryData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_circle_finish:
                finish();
                break;
            case R.id.tv_search_cancel:
                // The label set in onTextChanged or searchContent decides the action, so it has to
                // be compared with the same string resource.
                String iscancel=tv_search_cancel.getText().toString();
                if (iscancel.equals(getResources().getString(R.string.search_go))){
                    searchContent();
                }else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * An empty box only shows the news_search_content message; otherwise the keyboard is hidden,
     * the search runs, and the label goes back to search_del so the next tap closes the screen.
     */
    private void searchContent() {
        String key = et_search_content.getText().toString();
        if (TextUtils.isEmpty(key)) {
            DMG.showNoamlToast(getString(R.string.news_search_content));
        } else {
            Tools.hideInputMethod(et_search_content);
            searchContent(key);
            tv_search_cancel.setText(getResources().getString(R.string.search_del));
        }
    }

    public void searchContent(String keyWord) {
        // Each presenter callback checks isFinishing, so a reply that arrives while the screen is
        // closing touches no views.
        if (!isFinishing()) {
            // Results replace the history grid while a search is shown.
            rv_search_history.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mvpPresenter.refreshData(keyWord);
        }
    }

    @Override
    public void setHistoryData(List<SearchHistoryBean> historyData) {
        if (!isFinishing()) {
            topicAddAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void loadMoreComplete(boolean isRefresh, List<BeanCircleList.DataBean> data) {
        if (!isFinishing()) {
            adapter.notifyDataSetChanged();
            if (data != null && data.size() > 0) {
                refreshSuccess(isRefresh);
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            } else {
                refreshSuccess(isRefresh);
                DMG.showNoamlToast(getString(R.string.news_search_no_content));
            }
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<BeanCircleList.DataBean> data) {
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


    /**
     * The spinner is stopped only for refresh loads; load-more callbacks pass false and the footer
     * status carries their state.
     */
    private void refreshSuccess(boolean isRefresh){
        if (isRefresh){
            recyclerView.setRefreshing(false);
        }
    }


    @Override
    protected TopicAddPresenter createPresenter() {
        return new TopicAddPresenter(this, this);
    }

    @Override
    public void deleteSearchHistory(int position) {
        if (!isFinishing()) {
            List<SearchHistoryBean> data = mvpPresenter.getData();
            if (position >= 0 && position < data.size()) {
                String name = data.get(position).name;
                data.remove(position);
                mvpPresenter.removeUseHistory(name);
                topicAddAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void searchHot(SearchHistoryBean location) {
        // A history or hot entry has only a name, so the returned bean is built with just setName
        // and its other fields left unset.
        String myName = location.name;
        //修改搜索记录
        mvpPresenter.addSearchLog(myName);
        BeanCircleList.DataBean beantopic =new BeanCircleList.DataBean();
        beantopic.setName(myName);
        Intent intent=new Intent();
        intent.putExtra("result_key",beantopic);
        setResult(result_Circle_key,intent);
        finish();
    }

    @Override
    public void selectTopic(BeanCircleList.DataBean data) {
        // A null bean shows a message and keeps the screen open, so no result is set.
        if(data==null){
            DMG.showNoamlToast("请选择要发布的圈子");
        }else {
            mvpPresenter.addSearchLog(data.getName());
            Intent intent=new Intent();
            intent.putExtra("result_key",data);
            setResult(result_Circle_key,intent);
            finish();
        }
    }
}
