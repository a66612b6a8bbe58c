/*
 * Hands the fragments to its parent adapter and keeps a separate list of titles that it serves by
 * page position.
 */
package com.garnoza.county.user.adapter;

import android.support.v4.app.FragmentManager;

import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.community.adapter.CommunityUserAdapter;

import java.util.List;

/**
 * 标题 + Fragment 的分页适配器，第 i 页的标题为 titles 的第 i 项
 */
public class CollectHistoryPagerAdapter extends CommunityUserAdapter {

    private List<String> titles;

    public CollectHistoryPagerAdapter(FragmentManager fm, List<BaseFragment> baseFragments, List<String> titles) {
        super(fm, baseFragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or a position past its end gives an empty title instead of throwing; e.g.
        // with two titles, position 2 gives an empty title.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
