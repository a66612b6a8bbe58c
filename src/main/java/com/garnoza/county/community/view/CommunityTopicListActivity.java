/*
 * Loads topics through CommunityTopicListPresenter: one getHotData call on entry, then keyword
 * searches. Editing the search box flips the right-hand label between search_go and search_del,
 * and onClick later reads that label to decide whether to search or close. A search hides the
 * history list and asks the presenter to refresh with the keyword. Pull-to-refresh and load-more
 * reread the box each time. Results come back through setHistoryData and the three loadMore
 * callbacks, and an UP_TOPIC_LIST bus event repeats getHotData.
 */
package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.TopicMoreAdapter;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.listener.CommunityTopicListListener;
import com.garnoza.county.community.presenter.CommunityTopicListPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommunityTopicListActivity extends SwipeBackMvpActivityBase<CommunityTopicListPresenter> implements
        CommunityTopicListListener, View.OnClickListener {


    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    /**
     * Adapter for the secondary list rv_search_history, backed by searchHistoryBeans, which only
     * setHistoryData fills.
     */
    private TopicMoreAdapter topicMoreAdapter;
    private List<Community> searchHistoryBeans = new ArrayList<>();
    /**
     * Adapter for the main paged list, built over whatever the presenter's getDatas() returns;
     * refreshSuccess redraws it after each page callback.
     */
    private TopicMoreAdapter adapter;
    /**
     * Fetched from the recycler in setListener during initBindView, before any load-more callback
     * reads it.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    @Override
    public int setViewLayout() {
        return R.layout.activity_community_topic_list;
    }

    @Override
    public void initBindView() {
        // Binding must run first, since every view field used below is null until then;
        // mvpPresenter must also exist already, as getDatas() is read a few lines down.
        ButterKnife.bind(this);
        iv_back.setOnClickListener(this);
        tv_title.setText(getString(R.string.tv_90));
        adapter = new TopicMoreAdapter(mvpPresenter.getDatas());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // A 1dp divider in the home_channel_line colour; shouldHideDivider returns false for every
        // position, so every row gets one.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(DensityUtil.dip2px(1))
                .color(mContext.getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                }).build());
        topicMoreAdapter = new TopicMoreAdapter(searchHistoryBeans);
        rv_search_history.setLayoutManager(new LinearLayoutManager(mContext));
        rv_search_history.setAdapter(topicMoreAdapter);
        rv_search_history.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .size(DensityUtil.dip2px(1))
                .color(mContext.getResources().getColor(R.color.home_channel_line))
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                }).build());
        //搜索点击事件
        tv_search_cancel.setOnClickListener(this);
        //搜索框字符改变监听
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text sets the label to search_go, which onClick treats as a search request;
                // clearing the box sets search_del and shows the history list again.
                if (charSequence.toString().length() > 0) {
                    tv_search_cancel.setText(getResources().getString(R.string.search_go));
                } else { //输入框无内容
                    tv_search_cancel.setText(getResources().getString(R.string.search_del));
                    rv_search_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //回车搜索事件
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only IME_ACTION_SEARCH starts a search, because the Enter-key clause also
                // requires that action id; other actions return false and keep the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                    isSearch = true;
                }
                return isSearch;
            }
        });
        setListener();
    }

    private void setListener() {
        // The footer whose status onLoadMore and the loadMore result callbacks switch between
        // LOADING, GONE, THE_END and ERROR.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike searchContent(), there is no emptiness check here, so an empty box goes
                // to refreshData as an empty keyword.
                String keyStr = et_search_content.getText().toString();
                mvpPresenter.refreshData(keyStr);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A page is requested only when the footer allows it. It is set to LOADING first,
                // and loadMoreComplete, loadMoreEnd or loadMoreFail change it again.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    String keyStr = et_search_content.getText().toString();
                    mvpPresenter.loadMoreData(keyStr);
                }
            }
        });
    }

    @Override
    public void initData() {
        mvpPresenter.getHotData();
    }

    @Override
    protected CommunityTopicListPresenter createPresenter() {
        return new CommunityTopicListPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_cancel: //取消返回事件
                // The label text acts as state. Example: typing "a" sets search_go, so a tap
                // searches; searchContent then sets search_del, so the next tap finishes unless
                // the box is edited again.
                String cancel = tv_search_cancel.getText().toString();
                if (cancel.equals(getResources().getString(R.string.search_go))) {//搜索事件
                    searchContent();
                } else {
                    finish();
                }
                break;
            case R.id.btn_circle_finish:
                finish();
                break;
        }
    }

    /**
     * 跳转搜索内容
     */
    private void searchContent() {
        // Empty input only shows a toast and sends nothing; otherwise the keyboard is hidden
        // before the request goes out.
        String content = et_search_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            DMG.showNoamlToast(getString(R.string.news_search_content));
        } else {
            topicMoreAdapter.notifyDataSetChanged();
            // 隐藏软键盘
            Tools.hideInputMethod(et_search_content);
            //搜索框内容搜索
            searchContent(content);
            tv_search_cancel.setText(getResources().getString(R.string.search_del));
        }
    }

    /**
     * 搜索你想要的内容
     *
     * @param content
     */
    public void searchContent(String content) {
        // Public entry point that skips a finishing activity. It swaps the history list for the
        // result list and asks for a fresh first page, without the empty check of the private
        // overload.
        if (isFinishing()) {
            return;
        }
        rv_search_history.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mvpPresenter.refreshData(content);

    }

    @Override
    public void setHistoryData(boolean isRefresh, List<Community> list) {
        // Results can arrive after finish(), so view updates are skipped then. A refresh replaces
        // the list and other pages append: 5 rows plus a non-refresh page of 3 gives 8, while a
        // refresh with 3 gives 3. A null list adds nothing but still triggers a redraw.
        if (isFinishing()) {
            return;
        }
        if (isRefresh) {
            searchHistoryBeans.clear();
        }
        if (list != null) {
            searchHistoryBeans.addAll(list);
        }
        topicMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<Community> datas) {
        if (isFinishing()) {
            return;
        }
        // The footer is hidden and the refresh state settled for every page; an empty result also
        // shows a toast.
        refreshSuccess(isRefresh);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (datas == null || datas.size() == 0) {
            Toast.makeText(mContext, "暂无搜索结果", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same settling as loadMoreComplete, but the footer is left at THE_END instead of being
     * hidden.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<Community> datas) {
        if (isFinishing()) {
            return;
        }
        refreshSuccess(isRefresh);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);

    }

    /**
     * On failure the list is still redrawn and the refresh state reset, and the footer shows
     * ERROR.
     */
    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (isFinishing()) {
            return;
        }
        refreshSuccess(isRefresh);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }


    /**
     * Redraws the main list after every page result; only a refresh result stops the pull spinner
     * and turns load-more back on.
     */
    private void refreshSuccess(boolean isRefresh) {
        adapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; EventBus rejects registering a class with no
        // @Subscribe method, so onEventMainThread must stay.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Only the UP_TOPIC_LIST tag, compared case-insensitively, reloads the data; other tags
        // fall through untouched.
        if ("UP_TOPIC_LIST".equalsIgnoreCase(actiontag.getMessageTag())) {//更新话题列表
            if (isFinishing()) {
                return;
            }
            mvpPresenter.getHotData();
        }
    }
}
