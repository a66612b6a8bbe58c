/*
 * Adds page titles, taken from a separate picture list, to CommunityUserAdapter. A title matches
 * its page only when both lists are in the same order.
 */
package com.garnoza.county.newsgraphic.adapter;

import android.support.v4.app.FragmentManager;

import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.community.adapter.CommunityUserAdapter;
import com.garnoza.county.newsgraphic.bean.PictureBean;

import java.util.List;

/**
 * 图集分页适配器：第 i 页为第 i 张图片的 Fragment，标题为该图的描述
 */
public class PicturePagerAdapter extends CommunityUserAdapter {

    private List<PictureBean> mPictures;

    public PicturePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<PictureBean> pictures) {
        super(fm, fragments);
        this.mPictures = pictures;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list, or a position past its end, gives an empty title. For example, 5 fragments
        // and 3 pictures leave pages 3 and 4 untitled.
        return mPictures != null && position < mPictures.size() ? mPictures.get(position).zutudesc : "";
    }
}
