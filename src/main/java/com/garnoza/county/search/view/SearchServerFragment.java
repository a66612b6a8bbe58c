/*
 * Shows service search results in a pull-to-refresh list with a load-more footer, built on the
 * list that the presenter returns from getData(). The host passes a keyword to searchContent. The
 * presenter then fetches results and answers through loadMoreComplete, loadMoreEnd or
 * loadMoreFail. Each of these redraws the adapter, ends any refresh through refreshSuccess and
 * sets the footer status. tv_empty is only assigned in initView, so setListener needs initView to
 * have run before it. Tapping the empty view restarts a refresh only when a network is present and
 * the hint holds an error or no-result message.
 */
package com.garnoza.county.search.view;

import android.graphics.drawable.Drawable;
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
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.search.listener.ISearchServerView;
import com.garnoza.county.search.presenter.SearchServerPresenter;
import com.garnoza.county.server.adapter.ServerAdapter;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.user.view.MsgNoticeFragment;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.List;

/**
 * 搜索服务列表 fragment
 */
public class SearchServerFragment extends BaseMvpFragment<SearchServerPresenter> implements ISearchServerView {

    private static final String TAG = MsgNoticeFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    /**
     * Built on mvpPresenter.getData() in initView. The callbacks below never pass their data
     * argument to it; they only call notifyDataSetChanged.
     */
    protected ServerAdapter mAdapter;
    /**
     * Taken from the recycler in setListener. It is set to LOADING before each load-more request,
     * and to THE_END, GONE or ERROR when the presenter answers.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * Text line inside the adapter's empty view. It starts blank, so a tap does nothing until a
     * result or error has set a message.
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
    public static SearchServerFragment newInstance() {
        SearchServerFragment fragment = new SearchServerFragment();
        return fragment;
    }

    @Override
    protected SearchServerPresenter createPresenter() {
        // The presenter gets this fragment as its view and reports results through the
        // ISearchServerView callbacks below.
        return new SearchServerPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // mvpPresenter must already exist here, because the adapter is built on its data list.
        mAdapter = new ServerAdapter(mvpPresenter.getData());
        mAdapter.setEnableLoadMore(false);//设置是否可加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        //解决adapter调用notifyDataSetChanged()出现item闪烁的问题
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        //加载空视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // A blank text is what the tap handler treats as nothing to retry.
        tv_empty.setText("");
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Read here, not in initView; the load-more listener and every result callback use this
        // reference.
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
                    // The footer shows LOADING before the request goes out, and the reply
                    // callbacks replace that status.
                    mvpPresenter.loadMoreData();
                }
            }
        });
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network nothing is retried, and the gps_error2 string is shown through
                // DMG instead.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showNoamlToast(getString(R.string.gps_error2));
                    return;
                }
                String hint = tv_empty.getText().toString();
                // Example: blank text (never searched) or the search_null_hint text does nothing.
                // An error hint or the no-result message calls setRefreshing(true).
                if (!TextUtils.isEmpty(hint) && !hint.equals(getString(R.string.search_null_hint))) {
                    recyclerView.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<ServerBean> data) {
        // A reply can arrive while the host is finishing, so views are left untouched then.
        if (isFinishing()) return;
        mAdapter.notifyDataSetChanged();
        if (isRefresh) refreshSuccess();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<ServerBean> data) {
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
        // After a normal page the footer is hidden with GONE instead of THE_END.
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
        // Ends the refresh on failure as well, so the pull indicator does not stay on.
        if (isRefresh) refreshSuccess();
        // The message depends on connectivity when the failure arrives: search_error_hint with a
        // network, search_error_hint2 without. A tap then follows the retry rule in setListener.
        if (AppUtils.isNetwork(mContext)) {
            tv_empty.setText(getString(R.string.search_error_hint));
        } else {
            tv_empty.setText(getString(R.string.search_error_hint2));
        }
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }


    /**
     * Called after each reply to a refresh. It stops the pull indicator and turns load-more on for
     * the recycler.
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
        // A null or empty keyword, or one equal to the presenter's current keyword, is ignored, so
        // repeating a search does nothing. The adapter gets the keyword before the presenter
        // starts loading.
        if (TextUtils.isEmpty(keyWord)) return;
        if (keyWord.equals(mvpPresenter.getKeyWord())) return;
        mAdapter.setKeyWord(keyWord);
        mvpPresenter.searchContent(keyWord);
    }
}
