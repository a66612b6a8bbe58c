/*
 * Supplies square image views for a FancyCoverFlow gallery, one per custom characteristic entry,
 * with thumbnails loaded through the shared image loader. A view handed back for reuse is filled
 * again rather than recreated. A new view forwards every touch to the cover flow, so dragging on
 * an image still moves the gallery. Taps report the item's position through the ImageItem
 * callback, which must be set first because it is called without a null check.
 */
package com.garnoza.county.town.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.bean.CharacteristicCustomBean;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.FancyCoverFlow;
import com.garnoza.county.view.FancyCoverFlowAdapter;

import java.util.List;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {
    ImageItem imageItem;
    private List<CharacteristicCustomBean.ResBean.DataBean> data;
    private Context context;
    /**
     * The flow that newly created image views pass their touch events to.
     */
    FancyCoverFlow fancyCoverFlow;

    public void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
    }

    public FancyCoverFlowSampleAdapter(Context context, List<CharacteristicCustomBean.ResBean.DataBean> data, FancyCoverFlow fancyCoverFlow) {
        this.context = context;
        this.data = data;
        this.fancyCoverFlow = fancyCoverFlow;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getCoverFlowItem(final int position, View reuseableView, ViewGroup viewGroup) {

        ImageView imageView = null;

        if (reuseableView != null) {
            // The cast needs any view handed back to be an ImageView, which every view this method
            // returns is.
            imageView = (ImageView) reuseableView;
        } else {
            imageView = new AppCompatImageView(viewGroup.getContext()){
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    fancyCoverFlow.onTouchEvent(event);
                    // Returning the result of super keeps normal click handling working alongside
                    // the forwarded gesture.
                    return super.onTouchEvent(event);
                }
            };
        }

        imageView.setLayoutParams(new FancyCoverFlow.LayoutParams(300, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The context must be an Activity, or this cast throws ClassCastException.
        AppImageLoader.getInstance().displayImage((Activity) context,URLBuilder.getImagePath(data.get(position).getThumb()), imageView, Options.getGalleryOption());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageItem.Dian(position);
            }
        });
        return imageView;
    }

    //抽象接口
    public interface ImageItem {
        void Dian(int s);
    }
}
