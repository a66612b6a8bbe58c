/*
 * Lists the likes on one community post, whose id comes from the "id" intent extra. initData puts
 * the list into the refreshing state. A refresh calls loadZanList with type 0 and load-more calls
 * it with type 1. The presenter answers through setCommunityDetLikeList, which clears the list
 * only for type 0 and appends in every case. The back icon finishes the activity.
 */
package com.garnoza.county.community.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.CommunityLikelistAdapter;
import com.garnoza.county.community.bean.CommunityDetLikeBean;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.CommunityLikeListListener;
import com.garnoza.county.community.presenter.CommunityLikeListPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class CommunityLikeListActivity extends BaseMvpActivity<CommunityLikeListPresenter> implements CommunityLikeListListener,OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private LoadMoreFooterView mLoadMoreFooterView;
    private List<CommunityHotBean> likeList = new ArrayList<>();
    private CommunityLikelistAdapter adapter;
    /**
     * Read in initBindView and passed unchanged to each loadZanList call; it is null if the extra
     * is absent.
     */
    String bbs_id;
    @Override
    public int setViewLayout() {
        return R.layout.activity_community_like_list;
    }

    @Override
    public void initBindView() {
        // The recyclerView and iv_back fields are null until this bind.
        ButterKnife.bind(this);
        bbs_id=getIntent().getStringExtra("id");
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        adapter = new CommunityLikelistAdapter(likeList);
        recyclerView.setAdapter(adapter);
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        // Uses the recyclerView bound in initBindView, so it relies on that having run first.
        recyclerView.setRefreshing(true);

    }
    @Override
    protected CommunityLikeListPresenter createPresenter() {
        return new CommunityLikeListPresenter(this);
    }

    @Override
    public void setCommunityDetLikeList(int type,CommunityDetLikeBean bean) {
        // The footer and refresh indicator are reset even when bean or its data is null, so a
        // failed load does not leave a spinner running.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        recyclerView.setRefreshing(false);
        recyclerView.setLoadMoreEnabled(true);
        if(bean!=null&&bean.getData()!=null){
            // Example: a refresh returning 20 likes gives 20 rows, a load-more of 20 gives 40, and
            // the next refresh of 20 brings it back to 20.
            if(type==0)
                likeList.clear();
            likeList.addAll(bean.getData().data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        if (mLoadMoreFooterView.canLoadMore()) {
            // The footer is set to LOADING before the request; when offline only a toast is added
            // and the type-1 request is still sent.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), Toast.LENGTH_SHORT, getY(recyclerView));
            }
            mvpPresenter.loadZanList(bbs_id,1);
        }
    }

    @Override
    public void onRefresh() {
        mvpPresenter.loadZanList(bbs_id,0);
    }
}
