/*
 * Shows topic search results in a pull-to-refresh list with a load-more footer, built on the
 * presenter's data list. Loading follows a callback cycle: searchContent hands the keyword to the
 * presenter. The presenter answers through loadMoreComplete, loadMoreEnd or loadMoreFail, each of
 * which redraws the adapter, ends any refresh and sets the footer status. The fragment also
 * listens on the default EventBus from onCreate to onDestroy. For the two matching message tags,
 * it sets follow_status on every row whose uid matches the event's id. Every event, whatever its
 * tag, is then handed to CommunityEventListener.zanAndComment together with the adapter and
 * presenter.
 */
package com.garnoza.county.search.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.CommunityHotAdapter;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.search.listener.ISearchTopicView;
import com.garnoza.county.search.presenter.SearchTopicPresenter;
import com.garnoza.county.user.listenter.CommunityEventListener;
import com.garnoza.county.user.view.MsgNoticeFragment;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索话题列表 fragment
 */
public class SearchTopicFragment extends BaseMvpFragment<SearchTopicPresenter> implements ISearchTopicView {

    private static final String TAG = MsgNoticeFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    /**
     * Built on mvpPresenter.getData() in initView. The same list is edited in place by
     * onEventMainThread, and each edit is followed by notifyDataSetChanged.
     */
    protected CommunityHotAdapter mAdapter;
    /**
     * Taken from the recycler in setListener. It is LOADING while a page is requested, then
     * THE_END, GONE or ERROR depending on the reply.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * Text line of the empty view. It stays blank until a reply sets a message, and blank text
     * makes a tap do nothing.
     */
    private TextView tv_empty;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_list, null);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, which is longer than the view's life. View work in
        // the handler is therefore guarded by isFinishing.
        EventBus.getDefault().register(this);
    }

    /**
     * 返回一个Fragment对象
     *
     * @return
     */
    public static SearchTopicFragment newInstance() {
        SearchTopicFragment fragment = new SearchTopicFragment();
        return fragment;
    }

    @Override
    protected SearchTopicPresenter createPresenter() {
        // The presenter gets this fragment as its ISearchTopicView and answers through the
        // callbacks below.
        return new SearchTopicPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // Needs mvpPresenter to exist already, because the adapter is built on its list.
        mAdapter = new CommunityHotAdapter(getActivity(), mvpPresenter.getData());
        mAdapter.setEnableLoadMore(false);//设置是否可加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        //解决adapter调用notifyDataSetChanged()出现item闪烁的问题
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        //加载空视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // A blank start means taps on the empty view are ignored before any search.
        tv_empty.setText("");
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Must run after initView, because the tap listener below uses tv_empty, which is created
        // there.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        //下拉刷新的接口
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter.refreshData();
            }
        });
        //触底上拉加载更多的接口
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    // LOADING is shown first, and the presenter's reply replaces it.
                    mvpPresenter.loadMoreData();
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
                // Example: blank text or search_null_hint does nothing. An error hint or the
                // no-result message calls setRefreshing(true).
                if (!TextUtils.isEmpty(hint) && !hint.equals(getString(R.string.search_null_hint))) {
                    recyclerView.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<CommunityHotBean> data) {
        // Skips all view updates when the host is finishing.
        if (isFinishing()) return;
        mAdapter.notifyDataSetChanged();
        if (isRefresh) refreshSuccess();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<CommunityHotBean> data) {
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
        // A normal page hides the footer. loadMoreEnd uses THE_END instead.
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
        // A failed refresh still ends the pull indicator.
        if (isRefresh) refreshSuccess();
        // The hint chosen depends on connectivity at the time of failure, and both hints make a
        // tap retry.
        if (AppUtils.isNetwork(mContext)) {
            tv_empty.setText(getString(R.string.search_error_hint));
        } else {
            tv_empty.setText(getString(R.string.search_error_hint2));
        }
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }


    /**
     * Ends the pull indicator and turns load-more back on after each refresh reply.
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
        // Ignores a null or empty keyword and a repeat of the presenter's current one. Only the
        // presenter receives the keyword; the adapter does not.
        if (TextUtils.isEmpty(keyWord)) return;
        if (keyWord.equals(mvpPresenter.getKeyWord())) return;
        mvpPresenter.searchContent(keyWord);
    }

    /**
     * 数据更新
     *
     * @param actiontag
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        //		关注状态改变了，刷新页面
        if ("e_message_public_dyanmic".equalsIgnoreCase(actiontag.getMessageTag()) || "e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {
            // The isFinishing check sits after the tag test, so a finishing fragment skips the
            // follow update but still forwards the event at the end.
            if (isFinishing()) return;
            List<CommunityHotBean> data = mvpPresenter.getData();
            // An event without an Intent, or with an empty id, changes no row.
            if (actiontag.getIntent() != null) {
                // A missing isFollow extra reads as false, so such an event sets follow_status to
                // 0.
                boolean isFollow = actiontag.getIntent().getBooleanExtra("isFollow", false);
                String id = actiontag.getIntent().getStringExtra("id");
                if (!TextUtils.isEmpty(id)) {
                    //关注和取消关注
                    if (isFollow) {
                        // Every row with a matching uid is updated, not just the first. Example:
                        // isFollow true and id "42" set follow_status 1 on each row whose uid is
                        // "42".
                        for (int i = 0; i < data.size(); i++) {
                            if (id.equals(data.get(i).uid)) {
                                data.get(i).follow_status = 1;
                            }
                        }
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            if (id.equals(data.get(i).uid)) {
                                data.get(i).follow_status = 0;
                            }
                        }
                    }
                    // One full redraw after the loop covers all changed rows.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // Runs for every event received, whatever its tag.
        CommunityEventListener.zanAndComment(actiontag, mAdapter, mvpPresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
