package com.garnoza.county.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.county.base.BaseFragment;

import java.util.List;

/**
 * 搜索结果分页（新闻、帖子、用户），第 i 页的标题为 titles 的第 i 项
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> baseFragments;
    private List<String> titles;

    public SearchPagerAdapter(FragmentManager fm, List<BaseFragment> baseFragments, List<String> titles) {
        super(fm);
        this.baseFragments = baseFragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : "";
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
