package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.UserArticleAdapter;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityArticleFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private UserArticleAdapter adapter;
    private List<News> data = new ArrayList<>();
    private LoadMoreFooterView mLoadMoreFooterView;
    private String follow_uid;
    private int page = 1;

    /**
     * The argument is stored under the key "follow_uid", the same key CommunityDynamicFragment
     * uses.
     */
    public static CommunityArticleFragment newInstance(String doctor_id) {
        CommunityArticleFragment fragment = new CommunityArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("follow_uid", doctor_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so layout params from the XML root are not applied.
        return inflater.inflate(R.layout.fragment_article, null);
    }

    @Override
    protected void initView() {
        // Binding happens here, so recyclerView is null before initView runs.
        ButterKnife.bind(this, rootView);
        follow_uid = getArguments().getString("follow_uid");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        adapter = new UserArticleAdapter(data);
        adapter.setEnableLoadMore(false);
        adapter.setHideDel(true);
        recyclerView.setAdapter(adapter);
        // The OnRefreshListener set in setListener asks for the first page.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        // A row opens its article, as in the user's own article list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpMethod.jumpToNewsOrVideoDetail(mContext, data.get(RecycleViewUtil.getILayoutPosition(position)));
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadData(page);
                }
            }
        });
    }

    /**
     * One page of the user's published articles (status 4, genre "text"); page 1 replaces the list.
     */
    private void loadData(final int index) {
        new UserModelImpl().getMyVideoOrArticleList(mContext, "", 4, follow_uid, index, 15, "text", new ResListener<NewsModel>() {
            @Override
            public void onSuccess(NewsModel o) {
                if (!isFinishing() && o != null && o.res != null && o.res.data != null) {
                    if (index == 1) {
                        data.clear();
                    }
                    data.addAll(o.res.data);
                    page = index + 1;
                    adapter.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                    mLoadMoreFooterView.setStatus(o.res.data.size() > 0 ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing()) {
                    recyclerView.setRefreshing(false);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                }
            }
        });
    }

}
