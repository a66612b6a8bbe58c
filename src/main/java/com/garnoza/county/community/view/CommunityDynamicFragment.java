/*
 * Shows a profile user's dynamic posts as an endless list without pull-to-refresh. The user id
 * comes from the "follow_uid" argument. The presenter's setCommunityList is called with that id on
 * start, on each load-more request and from setLoadData. The fragment passes only the id, so which
 * batch comes next is left to the presenter. Results come back in setCommunityListData and are
 * appended to the list the adapter wraps. A non-empty list, an empty list and null map to
 * loadMoreComplete, loadMoreEnd and loadMoreFail.
 */
package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.community.adapter.CommunityHotAdapter;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.listener.CommunityDynamicLister;
import com.garnoza.county.community.presenter.CommunityDynamicPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommunityDynamicFragment extends BaseMvpFragment<CommunityDynamicPresenter> implements CommunityDynamicLister {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommunityHotAdapter adapter;
    /**
     * Shared with the adapter. It only grows, since no path here clears it.
     */
    private List<CommunityHotBean> data = new ArrayList<>();
    private List<Community> item_data = new ArrayList<>();
    private String follow_uid;

    public static CommunityDynamicFragment newInstance(String doctor_id) {
        CommunityDynamicFragment fragment = new CommunityDynamicFragment();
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
        return inflater.inflate(R.layout.fragment_dynamic, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        follow_uid = getArguments().getString("follow_uid");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initData() {
        adapter = new CommunityHotAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
        // Requests the first batch as soon as the adapter is attached.
        mvpPresenter.setCommunityList(follow_uid);
    }

    @Override
    protected void setListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next batch is requested after a 500 ms delay. The presenter is checked again
                // because the fragment may have lost it by then.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) {
                            mvpPresenter.setCommunityList(follow_uid);
                        }
                    }
                }, 500);
            }
        }, recyclerView);
        // Switches load-more off while the loaded rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
    }


    @Override
    protected CommunityDynamicPresenter createPresenter() {
        return new CommunityDynamicPresenter(this);
    }

    @Override
    public void setCommunityListData(List<CommunityHotBean> item) {
        if (!isFinishing()) {
            if (item != null) {
                if (item.size() > 0) {
                    // New items are appended and the footer is reset so the next scroll can load
                    // more.
                    data.addAll(item);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                } else {
                    // An empty batch ends paging, while null (below) shows the failure footer
                    // instead.
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Lets a host screen ask for another batch with the same user id.
     */
    public void setLoadData() {
        if (mvpPresenter != null) {
            mvpPresenter.setCommunityList(follow_uid);
        }
    }
}
