/*
 * Topic search screen whose code only supplies its layout and presenter; initBindView and initData
 * are empty, so no views are bound and nothing is loaded here.
 */
package com.garnoza.county.community.view;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.community.listener.CommunitySearchTopicListener;
import com.garnoza.county.community.presenter.CommunitySearchTopicPresenter;

/**
 * 查找话题
 */

public class CommunitySearchTopicActivity extends BaseMvpActivity<CommunitySearchTopicPresenter> implements CommunitySearchTopicListener {
    @Override
    public int setViewLayout() {
        return R.layout.activity_community_search_topic;
    }

    @Override
    public void initBindView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected CommunitySearchTopicPresenter createPresenter() {
        // The presenter receives a context as well as this screen as its listener.
        return new CommunitySearchTopicPresenter(context, this);
    }
}
