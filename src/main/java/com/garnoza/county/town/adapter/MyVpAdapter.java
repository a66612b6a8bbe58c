/*
 * Only forwards the fragment manager and page list to CommunityUserAdapter; all paging logic lives
 * in that parent class.
 */
package com.garnoza.county.town.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garnoza.county.community.adapter.CommunityUserAdapter;

import java.util.ArrayList;

/**
 * 特色频道的 Fragment 适配器，每个频道一页（与 CommunityUserAdapter 相同）
 */
public class MyVpAdapter extends CommunityUserAdapter {

    public MyVpAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
