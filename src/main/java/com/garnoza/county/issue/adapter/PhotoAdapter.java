/*
 * Shows one image per entry of a list of local file paths. Each bound position wraps
 * path.get(position) in a File and hands it, with the holder's ImageView, to AppImageLoader. The
 * item count is simply the list size.
 */
package com.garnoza.county.issue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;

import java.io.File;
import java.util.List;

/**
 * 已选图片的网格，显示本地图片路径
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private Context context;
    /**
     * This is the caller's list itself, not a copy, so after changing it the caller must notify
     * the adapter for the view to refresh.
     */
    private List<String> path;

    public PhotoAdapter(Context context, List<String> path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        AppImageLoader.getInstance().displayImage(context, new File(path.get(position)), holder.iv_photo);
    }

    @Override
    public int getItemCount() {
        return path.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        PhotoHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder, so each onBindViewHolder reuses it
            // without another findViewById.
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
