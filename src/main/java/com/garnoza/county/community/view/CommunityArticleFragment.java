package com.garnoza.county.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;

public class CommunityArticleFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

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
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

}
