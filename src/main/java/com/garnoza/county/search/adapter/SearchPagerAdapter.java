/*
 * Adds nothing to CollectHistoryPagerAdapter; its constructor forwards the fragment manager,
 * fragments and titles unchanged.
 */
package com.garnoza.county.search.adapter;

import android.support.v4.app.FragmentManager;

import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;

import java.util.List;

/**
 * 搜索结果分页（新闻、帖子、用户），第 i 页的标题为 titles 的第 i 项：
 * 与 CollectHistoryPagerAdapter 同一个标题 + Fragment 适配器
 */
public class SearchPagerAdapter extends CollectHistoryPagerAdapter {

    /**
     * Any change to paging or titles belongs in CollectHistoryPagerAdapter.
     */
    public SearchPagerAdapter(FragmentManager fm, List<BaseFragment> baseFragments, List<String> titles) {
        super(fm, baseFragments, titles);
    }
}
