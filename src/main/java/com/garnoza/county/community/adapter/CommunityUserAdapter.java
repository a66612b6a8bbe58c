/*
 * Hands a ViewPager a fixed list of fragments, where page i is element i of that list. The list
 * reference is kept as given and is never copied or replaced here.
 */
package com.garnoza.county.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人社区主页的分页适配器（动态、文章），标签由页面上的 RadioGroup 显示；
 * 也是其它"第 i 页为第 i 个 Fragment"的适配器的父类
 */
public class CommunityUserAdapter extends FragmentPagerAdapter {

    /**
     * Upper-bounded wildcard, so a subclass can pass a List of any Fragment subtype without a
     * cast.
     */
    private List<? extends Fragment> baseFragments;

    public CommunityUserAdapter(FragmentManager fm, List<? extends Fragment> baseFragments) {
        super(fm);
        this.baseFragments = baseFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing on
        // size().
        return baseFragments != null ? baseFragments.size() : 0;
    }
}
