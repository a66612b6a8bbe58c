/*
 * Supplies the fragments of a two-tab pager, hot and focus, from a list handed in by the caller.
 * Each page is the fragment at the same index in that list, and the tab titles come from string
 * resources.
 */
package com.garnoza.county.community.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;

import java.util.List;

/**
 * Fragment 的话采用FragmentPagerAdapter
 */
public class CommunityAdapter extends FragmentPagerAdapter {

    private Context context;//上下文

    private List<BaseFragment> baseFragments;

    public CommunityAdapter(Context context, FragmentManager fm, List<BaseFragment> baseFragment) {
        super(fm);
        this.context = context;
        this.baseFragments = baseFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 gets the hot title; every other position, including any past 1, gets the
        // focus title.
        return position == 0 ? context.getResources().getString(R.string.community_hot) : context.getResources().getString(R.string.community_focus);
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager stays empty instead of failing.
        return baseFragments != null ? baseFragments.size() : 0;
    }

}
