/*
 * Shows a post's pictures as swipeable pages, each a pinch-zoomable image loaded from the item's
 * URL. Each page carries a transition name built from its position, which shared-element
 * transitions can match. Taps on an image are passed to an optional click listener.
 */
package com.garnoza.county.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.listener.IImageClickListener;
import com.garnoza.county.view.pinchimageview.PinchImageView;

import java.util.List;

/**
 * 图片预览适配器
 */
public class PicDetailAdapter extends PagerAdapter {
    private Context context;

    private List<CommunityListItem> list;
    /**
     * Optional; while it is null, taps on an image are ignored.
     */
    private IImageClickListener iImageClickListener;


    public PicDetailAdapter(Context context, List<CommunityListItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object that instantiateItem returns is the page's root view, so a plain identity
        // check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //实例化一个布局
        View positionView = LayoutInflater.from(context).inflate(R.layout.item_graphic_detai, null);
        PinchImageView view_photo = (PinchImageView) positionView.findViewById(R.id.view_photo);
        // The name is "picImage" plus the position, for example "picImage2" for the third page.
        ViewCompat.setTransitionName(view_photo, "picImage" + position);
        // Loads the image without a center crop, so the whole picture is shown and can be zoomed.
        AppImageLoader.getInstance().displayNocenterCropImage(context, URLBuilder.getImagePath(list.get(position).getUrl())
                , view_photo);
        // The page must be added to the container before it is returned, or the pager has nothing
        // to draw.
        container.addView(positionView);

        // The listener field is read at tap time, so a listener set after the page was created
        // still gets the taps.
        view_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iImageClickListener != null) {
                    iImageClickListener.onImageClick();
                }
            }
        });
        return positionView;
    }

    /**
     * Pages are removed from the container here once they are scrolled away.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Can be set at any time, even after pages exist; null turns tap handling off.
     */
    public void setiImageClickListener(IImageClickListener iImageClickListener) {
        this.iImageClickListener = iImageClickListener;
    }

}
