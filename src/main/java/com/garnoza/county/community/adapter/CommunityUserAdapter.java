package com.garnoza.county.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.county.base.BaseFragment;

import java.util.List;

/**
 * 个人社区主页的分页适配器（动态、文章），标签由页面上的 RadioGroup 显示
 */
public class CommunityUserAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> baseFragments;

    public CommunityUserAdapter(FragmentManager fm, List<BaseFragment> baseFragments) {
        super(fm);
        this.baseFragments = baseFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragments.get(position);
    }

    @Override
    public int getCount() {
        return baseFragments != null ? baseFragments.size() : 0;
    }
}
