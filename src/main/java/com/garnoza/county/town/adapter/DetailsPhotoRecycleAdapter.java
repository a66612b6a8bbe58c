/*
 * Binds a list of article photos, each row showing its image and its description text, and reports
 * image taps to an optional OnItemClickListener. BaseAdapter gets the row layout from initView,
 * holders from initHolder and the row count from getDataCount, and calls setView for each row. The
 * constructor keeps the given list reference, and no method here replaces it.
 */
package com.garnoza.county.town.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseAdapter;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.bean.CharacteristicArticleBean;
import com.garnoza.county.util.Options;

import java.util.List;

public class DetailsPhotoRecycleAdapter extends BaseAdapter<DetailsPhotoRecycleAdapter.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    private List<CharacteristicArticleBean.ResBean.PhotosBean> photos;

    public DetailsPhotoRecycleAdapter(List<CharacteristicArticleBean.ResBean.PhotosBean> photos) {
        this.photos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    protected int initView() {
        return R.layout.item_details_photo_recycle;
    }

    @Override
    protected ViewHolder initHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getDataCount() {
        return photos.size();
    }

    @Override
    protected void setView(@NonNull final ViewHolder holder, final int position) {
        // URLBuilder resolves the photo's image path first; the anchor options go to the loader
        // for display.
        AppImageLoader.getInstance().displayImage(BaseApplication.getContext(), URLBuilder.getImagePath(photos.get(position).getImage()),
                holder.itemDetailsPhotoImg, Options.getAnchorOptions());
        holder.item_details_photo_tv.setText(photos.get(position).getDescribe());
        //点击事件
        holder.itemDetailsPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reports the position captured at bind; with no listener set, a tap does
                    // nothing.
                    mItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemDetailsPhotoImg;
        TextView item_details_photo_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            itemDetailsPhotoImg = itemView.findViewById(R.id.item_details_photo_img);
            item_details_photo_tv = itemView.findViewById(R.id.item_details_photo_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
