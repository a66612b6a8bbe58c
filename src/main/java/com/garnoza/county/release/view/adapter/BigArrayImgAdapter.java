/*
 * Pages through BigArrayItemBean images, one page each. instantiateItem inflates
 * item_graphic_detai, loads the item's imgUrl into its PinchImageView without center cropping,
 * adds the page and returns the page view itself as its key. isViewFromObject compares by identity
 * and destroyItem removes that same view, so all three must keep using the view as the key.
 */
package com.garnoza.county.release.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.release.view.bean.BigArrayItemBean;
import com.garnoza.county.view.pinchimageview.PinchImageView;

import java.util.List;

/**
 * 图组预览：每页一张本地图片
 */
public class BigArrayImgAdapter extends PagerAdapter {
    private Context context;
    private List<BigArrayItemBean> list;

    public BigArrayImgAdapter(Context context, List<BigArrayItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View positionView = LayoutInflater.from(context).inflate(R.layout.item_graphic_detai, container, false);
        PinchImageView view_photo = (PinchImageView) positionView.findViewById(R.id.view_photo);
        AppImageLoader.getInstance().displayNocenterCropImage(context, list.get(position).getImgUrl(), view_photo);
        // The page has to be added to the container here, because ViewPager does not add the
        // returned object itself.
        container.addView(positionView);
        return positionView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
