/*
 * Subclass that adds no behavior of its own: the fragment manager and fragment list go straight to
 * CommunityUserAdapter, which decides how the pages are built.
 */
package com.garnoza.county.server.adapter;

import android.support.v4.app.FragmentManager;

import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.community.adapter.CommunityUserAdapter;

import java.util.List;

/**
 * 服务分类页的 Fragment 适配器，左侧列表第 i 项对应第 i 页：
 * 与 CommunityUserAdapter 同一个无标题的 Fragment 适配器
 */
public class ServerTypeAdapter extends CommunityUserAdapter {

    public ServerTypeAdapter(FragmentManager fm, List<BaseFragment> baseFragment) {
        super(fm, baseFragment);
    }
}
