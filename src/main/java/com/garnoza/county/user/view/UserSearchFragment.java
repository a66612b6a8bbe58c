/*
 * Runs a user search screen: a keyword typed or picked from a history list is sent to the
 * presenter, and matching users appear in a pull-to-refresh list with a load-more footer. The
 * history list object is shared with the history adapter and passed to the presenter's
 * addSearchLog and setHistoryData, so each change to it is followed by an adapter notify. Results
 * live in the presenter's own list, which the fans adapter wraps; the presenter reports back
 * through the loadMore, follow and progress callbacks, and each callback that touches views
 * returns early once the host is finishing. The right-hand button's text doubles as state: when it
 * equals the search_go string a click searches, and otherwise it closes the screen.
 */
package com.garnoza.county.user.view;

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
import android.widget.ImageView;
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
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.search.adapter.SearchHistoryAdapter;
import com.garnoza.county.search.listener.ISearchHistoryListener;
import com.garnoza.county.user.adapter.FansAdapter;
import com.garnoza.county.user.bean.UserFansBean;
import com.garnoza.county.user.listenter.UserSearchListener;
import com.garnoza.county.user.presenter.UserSearchPresenter;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.FlexibleDividerDecoration;
import com.garnoza.county.util.HorizontalDividerItemDecoration;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the button's click handler, the history-delete listener and the
 * follow-toggle listener for result rows.
 */
public class UserSearchFragment extends BaseMvpFragment<UserSearchPresenter> implements
        UserSearchListener, View.OnClickListener, ISearchHistoryListener, FansAdapter.OnFansListener {
    private static final String TAG = UserSearchFragment.class.getSimpleName();
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;//搜索内容
    private FansAdapter userAdapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * History entries shown by historyAdapter; the adapter holds this same instance, so it is
     * changed in place and never reassigned.
     */
    private List<SearchHistoryBean> list = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private ProgressHUD progressHUD;

    public static UserSearchFragment newInstance() {
        UserSearchFragment fragment = new UserSearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_search, null);
    }

    @Override
    protected void initView() {
        // Binding must come first, because every step below uses the bound views from rootView.
        ButterKnife.bind(this, rootView);
        //设置历史搜索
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
                }).build());
        // Hidden until setHistoryData delivers stored entries, or until the search field is
        // emptied.
        ll_search_history.setVisibility(View.GONE);
        // Tapping a row's child view removes that entry from the in-memory list and redraws the
        // list.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                list.remove(position);
                historyAdapter.notifyDataSetChanged();
            }
        });
        // Searches again for the picked entry without adding it to the history. setText fires
        // onTextChanged, which sets the button to search_go for non-empty text, so the
        // next-but-one line must run after it to set search_del again.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyword = list.get(position).name;
                searchContent(keyword);
                //修改内容
                et_search_content.setText(keyword);
                et_search_content.setSelection(keyword.length());
                tv_search_cancel.setText(getResources().getString(R.string.search_del));
                Tools.hideInputMethod(et_search_content);
            }
        });
        //自动打开键盘
        et_search_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    Tools.showInputMethod(et_search_content);
                }

            }
        }, 200);

        // Wraps the presenter's result list directly, so later presenter changes show up after
        // notifyDataSetChanged in refreshSuccess. The adapter's own paging is off because the
        // HRecyclerView footer drives load-more.
        userAdapter = new FansAdapter(mvpPresenter.getData());
        userAdapter.setEnableLoadMore(false);
        userAdapter.setOnFansListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(userAdapter);
    }


    @Override
    protected void initData() {
        // The presenter answers through setHistoryData.
        mvpPresenter.getHistoryData();
    }

    //收索
    public void searchContent(String keyWord) {
        if (isFinishing()) return;
        ll_search_history.setVisibility(View.GONE);
        mvpPresenter.searchContent(keyWord);
    }

    @Override
    protected void setListener() {
        // Kept in a field because the load-more listener and the three loadMore callbacks all set
        // its status.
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
                // The footer is set to LOADING before the request; loadMoreComplete, loadMoreEnd
                // or loadMoreFail later replace that status with GONE, THE_END or ERROR.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG, "下拉加载更多中......");
                    mvpPresenter.loadMoreData();
                }
            }
        });
        tv_search_cancel.setOnClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            //修改内容
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing "a" sets the button to search_go, so a click searches; deleting back to
                // empty sets search_del and shows the history again.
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
        //监听回车事件
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true only for the IME search action. A hardware Enter usually arrives
                // with actionId IME_NULL, so it passes the outer test, fails the inner one and
                // returns false, leaving the event to default handling.
                boolean flag = false;
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchContent();
                        flag = true;
                    }
                }
                return flag;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                // Decides by comparing the button's current text with the search_go string, which
                // onTextChanged and the search paths keep up to date.
                String text = tv_search_cancel.getText().toString();
                if (text.equals(getResources().getString(R.string.search_go))) {
                    searchContent();
                } else {
                    Tools.hideInputMethod(et_search_content);
                    mContext.finish();
                }
                break;
        }
    }

    //搜索内容
    private void searchContent() {
        String content = et_search_content.getText().toString();
        // Empty input only shows a toast; nothing is recorded or sent.
        if (TextUtils.isEmpty(content)) {
            DMG.showNoamlToast(getString(R.string.news_search_content));
        } else {
            // The adapter is notified right after because it displays the same list that is passed
            // in. The whole list is then saved before the search runs.
            mvpPresenter.addSearchLog(list, content);
            historyAdapter.notifyDataSetChanged();
            mvpPresenter.setHistoryData(mContext, list);
            Tools.hideInputMethod(et_search_content);
            searchContent(content);
            tv_search_cancel.setText(getResources().getString(R.string.search_del));
        }
    }


    @Override
    public void setHistoryData(List<SearchHistoryBean> item) {
        // Appends rather than replaces, and shows the panel even when no entries came back.
        list.addAll(item);
        historyAdapter.notifyDataSetChanged();
        ll_search_history.setVisibility(View.VISIBLE);
    }

    @Override
    protected UserSearchPresenter createPresenter() {
        return new UserSearchPresenter(this, getActivity());
    }

    @Override
    public void deleteSearchHistory(int index) {
        if (isFinishing()) return;
        // Indices outside the list, such as -1 or list.size(), are ignored. A valid removal is
        // saved through the presenter before the list is redrawn.
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            mvpPresenter.setHistoryData(mContext, list);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchHot(SearchHistoryBean searchHistoryBean) {

    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<UserFansBean.Result> data) {
        if (isFinishing()) return;
        refreshSuccess(isRefresh);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<UserFansBean.Result> data) {
        if (isFinishing()) return;
        refreshSuccess(isRefresh);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (isFinishing()) return;
        refreshSuccess(isRefresh);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Only a notify is needed because the adapter reads the presenter's list. After a refresh,
     * this also stops the pull spinner and turns load-more back on.
     */
    private void refreshSuccess(boolean isRefresh) {
        userAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }


    @Override
    public void showProgress() {
        if (isFinishing()) return;
        progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (isFinishing()) return;
        // Dismisses only the most recently shown HUD, and does nothing if none was ever shown.
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void followSuccess(int position) {
        if (isFinishing()) return;
        // Redraws just the toggled row so it shows its new follow state.
        userAdapter.notifyItemChanged(position);
    }

    @Override
    public void delFollowSuccess(int position) {
        if (isFinishing()) return;
        userAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshAdapter() {
        if (isFinishing()) return;
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFollow(ImageView ic_focus, UserFansBean.Result bean, int position) {
        // A follow_status of 0 sends a follow request; any other value sends an unfollow. The
        // presenter reports back through followSuccess or delFollowSuccess with the same position.
        if (bean.follow_status == 0) {
            mvpPresenter.setInsertFollow(bean, position);
        } else {
            mvpPresenter.delInsertFollow(bean, position);
        }
    }
}
