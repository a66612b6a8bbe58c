package com.garnoza.county.server.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.county.base.BaseFragment;

import java.util.List;

/**
 * 服务分类页的 Fragment 适配器，左侧列表第 i 项对应第 i 页
 */
public class ServerTypeAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> baseFragments;

    public ServerTypeAdapter(FragmentManager fm, List<BaseFragment> baseFragment) {
        super(fm);
        this.baseFragments = baseFragment;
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
