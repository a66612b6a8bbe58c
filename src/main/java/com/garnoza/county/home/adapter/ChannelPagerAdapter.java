/*
 * Pages the home channels, one fragment per channel, titled by column_name. After the channel list
 * is edited, the caller swaps both lists and notifies. The adapter then reports old fragments as
 * POSITION_NONE and removes them itself through the kept FragmentManager. It gives each fragment
 * an id from its object identity, so new fragments are not mixed up with old saved ones.
 */
package com.garnoza.county.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.home.bean.Channel;

import java.util.List;

/**
 * 首页频道分页适配器：第 i 页为频道 i 的 Fragment，标题为频道名。
 * 频道编辑后调用 setFragments/setmChannels 再 notifyDataSetChanged，页面按新的 Fragment 重建。
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept for destroyItem, which removes fragments that are no longer listed.
     */
    private FragmentManager fm;
    private List<BaseFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<Channel> channels) {
        super(fm);
        this.fm = fm;
        this.mFragments = fragments;
        this.mChannels = channels;
    }

    /**
     * Only swaps the reference; the pager updates after notifyDataSetChanged.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.mFragments = fragments;
    }

    public void setmChannels(List<Channel> channels) {
        this.mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when channels is null or shorter than the fragment list.
        return mChannels != null && position < mChannels.size() ? mChannels.get(position).column_name : "";
    }

    /**
     * 每个 Fragment 一个 id，新建的 Fragment 不会取回旧页面
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id in the fragment tag it looks up, so a new fragment at
        // the same position gets a new tag rather than reattaching the old one.
        return System.identityHashCode(mFragments.get(position));
    }

    /**
     * 不在当前列表里的旧页面返回 POSITION_NONE，由 ViewPager 销毁
     */
    @Override
    public int getItemPosition(Object object) {
        // Listed fragments report their current index, so a moved fragment keeps its instance at
        // the new position.
        int index = mFragments != null ? mFragments.indexOf(object) : -1;
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments still in the list are only detached by the default handling and can be
        // reattached later.
        if (mFragments != null && mFragments.contains(object)) {
            super.destroyItem(container, position, object);
        } else {
            // 频道已改，旧页面直接移除
            fm.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
        }
    }
}
