/*
 * Backs a grid of picked media tiles, each a square a quarter of the screen wide, drawn from a
 * PublicBean list that the caller owns and that this adapter changes in place. getView picks one
 * of three looks from each item's style type. An "image_type" tile shows its picture and a close
 * button. A "video" tile shows its duration and opens PlayerActivity on tap. Any other style is
 * drawn as the add tile, which calls the SelsectPhoto listener. Tapping close removes that item,
 * tells the listener, and appends a new "ADD" item when every remaining item is an image; then the
 * grid redraws.
 */
package com.garnoza.county.release.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.release.view.bean.PublicBean;
import com.garnoza.county.release.view.view.PlayerActivity;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.Options;

import java.util.ArrayList;

public class ChildAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference: close clicks remove from and add to it, so the caller
     * sees those changes.
     */
    private ArrayList<PublicBean> imgSelected;
    private Context context;
    /**
     * Optional callback; each use checks it for null, so a missing listener only skips the notice.
     */
    private SelsectPhoto selsectPhoto;

    /**
     * selsectPhoto fires when the add tile is tapped; delPhoto fires after an item has already
     * been removed from the list, with the index it had.
     */
    public interface SelsectPhoto {
        void selsectPhoto();
        void delPhoto(int position);
    }

    public ChildAdapter(Context context, ArrayList<PublicBean> imgSelected) {
        super();
        this.context = context;
        this.imgSelected = imgSelected;
    }

    public void setSelsectPhotoListener(SelsectPhoto selsectPhoto) {
        this.selsectPhoto = selsectPhoto;
    }

    @Override
    public Object getItem(int position) {
        return imgSelected.get(position);
    }

    @Override
    public int getCount() {
        return imgSelected.size();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_public_style, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.pic_0);
            viewHolder.fl_new_public = (FrameLayout) convertView.findViewById(R.id.fl_new_public);

            // Integer division sets the side of each square tile; a 1080 px wide screen gives 270
            // px tiles.
            int screen = DensityUtil.getScreenWidth(context) / 4;
            viewHolder.fl_new_public.setLayoutParams(new RelativeLayout.LayoutParams(screen, screen));
            viewHolder.img.setLayoutParams(new FrameLayout.LayoutParams(screen, screen));
            // Padding of 8 dp on the left, top and right, with none at the bottom.
            viewHolder.img.setPadding(DensityUtil.dip2px(8), DensityUtil.dip2px(8), DensityUtil.dip2px(8), 0);

            viewHolder.close_0 = (ImageView) convertView.findViewById(R.id.close_0);

            viewHolder.videp_0 = (ImageView) convertView.findViewById(R.id.videp_0);
            viewHolder.video_duration = (TextView) convertView.findViewById(R.id.video_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Every item needs a non-null style type, since equals is called on it directly.
        if (imgSelected.get(position).getStyle_type().equals("image_type")) {
            AppImageLoader.getInstance().displayImage(context, imgSelected.get(position).getUrl(), viewHolder.img, Options.getEmptyOption());
            viewHolder.close_0.setVisibility(View.VISIBLE);
            viewHolder.videp_0.setVisibility(View.GONE);
            viewHolder.close_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position this row was bound with, so the list must not change
                    // between binding and the click.
                    imgSelected.remove(position);
                    if (selsectPhoto != null) {
                        selsectPhoto.delPhoto(position);
                    }
                    // Stays false for an empty list. Example: [img, img, img] minus one gives
                    // [img, img], all images, so ADD is appended. [img, img, ADD] minus one gives
                    // [img, ADD]; the loop breaks at ADD and nothing is added.
                    boolean isAdd = false;
                    for (int i = 0; i < imgSelected.size(); i++) {
                        if (imgSelected.get(i).getStyle_type().equals("image_type")) {
                            isAdd = true;
                        } else {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        PublicBean img = new PublicBean();
                        img.setImgUrl("res:///2131558494");
                        img.setStyle_type("ADD");
                        imgSelected.add(img);
                    }

                    notifyDataSetChanged();
                }
            });
            // Replaces the listener a recycled row may still carry from a video or add tile, so
            // tapping an image does nothing.
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (imgSelected.get(position).getStyle_type().equals("video")) {
            viewHolder.close_0.setVisibility(View.GONE);
            viewHolder.videp_0.setVisibility(View.VISIBLE);
            viewHolder.video_duration.setVisibility(View.VISIBLE);
            // The duration string must parse as an int; any other text throws
            // NumberFormatException.
            viewHolder.video_duration.setText(DateUtil.formateTime(Integer.parseInt(imgSelected.get(position).getVideoDurtion())));
            String imgUrl = imgSelected.get(position).getUrl();
            AppImageLoader.getInstance().displayImage(context, imgUrl, viewHolder.img, Options.getEmptyOption());
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's context must be an Activity, or this cast throws
                    // ClassCastException.
                    PlayerActivity.open((Activity) context, imgSelected.get(position));
                }
            });
        } else {
            // Any style other than the two above is treated as the add tile.
            viewHolder.videp_0.setVisibility(View.GONE);
            AppImageLoader.getInstance().displayImageRid(context, R.mipmap.circle_public_add, viewHolder.img, Options.getEmptyOption());
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selsectPhoto != null) {
                        selsectPhoto.selsectPhoto();
                    }
                }
            });
            viewHolder.close_0.setVisibility(View.GONE);
        }


        return convertView;
    }
}
