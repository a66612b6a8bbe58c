/*
 * Builds the community screen: a tab bar over a ViewPager whose two pages are a hot-feed fragment
 * and a followed-topics fragment, plus a search icon that opens SearchFeedActivity. initView binds
 * the views, adds the tabs and creates both page fragments. initData has to run after it, because
 * it puts those same fragment instances into the pager adapter and then links the tab bar to the
 * pager. The presenter gets this fragment as its listener.
 */
package com.garnoza.county.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.community.adapter.CommunityAdapter;
import com.garnoza.county.community.listener.CommunityListener;
import com.garnoza.county.community.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */

public class CommunityFragment extends BaseMvpFragment<CommunityPresenter> implements CommunityListener, View.OnClickListener {
    private List<BaseFragment> fragments;
    private CommunityAdapter adapter;
    /*社区热门*/
    private CommunityHotFragment hotFragment;
    /*话题关注*/
    private CommunityFocusFragment focusFragment;
    /*绑定控件*/
    @BindView(R.id.community_viewpager)
    ViewPager community_viewpager;//切换
    @BindView(R.id.communtiy_channel)
    TabLayout communtiy_channel;
    @BindView(R.id.community_search_topic)
    ImageView community_search_topic;//进入话题搜索

    private static final String TAG=CommunityFragment.class.getSimpleName();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with a null parent, so layout params from the XML root are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_community, null);
    }

    @Override
    protected void initView() {
        // Every bound field below stays null until this call, so it has to come first.
        ButterKnife.bind(this, rootView);
        community_search_topic.setOnClickListener(this);
        // setupWithViewPager in initData rebuilds the tab list from the adapter's page titles, so
        // these two tabs are in place only until then.
        communtiy_channel.addTab(communtiy_channel.newTab().setText("热门"));
        communtiy_channel.addTab(communtiy_channel.newTab().setText("关注"));
        // A zero height hides the selected-tab underline.
        communtiy_channel.setSelectedTabIndicatorHeight(0);
        // Pages are created here so initData can list them; hot comes first and focus second,
        // matching the tab order.
        hotFragment = new CommunityHotFragment();
        focusFragment =new CommunityFocusFragment();
    }

    @Override
    protected void initData() {
        //适配切换
        fragments = new ArrayList<>();
        fragments.add(hotFragment);
        fragments.add(focusFragment);
        // The child fragment manager nests the pages inside this fragment's lifecycle instead of
        // the activity's.
        adapter = new CommunityAdapter(getActivity(), getChildFragmentManager(), fragments);
        community_viewpager.setAdapter(adapter);
        //关联tab
        communtiy_channel.setupWithViewPager(community_viewpager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The search icon is the only view given this listener, so this is the only case
            // handled.
            case R.id.community_search_topic:
                intent2Activity(SearchFeedActivity.class);
                break;
        }
    }
}
