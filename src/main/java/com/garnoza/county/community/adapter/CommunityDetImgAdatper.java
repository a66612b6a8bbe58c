/*
 * Feeds a grid view with the pictures of one post, one cell per picture. Each cell layout holds
 * three image slots. Which slot shows depends on how many pictures the whole list has, so every
 * cell in a grid uses the same slot.
 */
package com.garnoza.county.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.util.Options;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetImgAdatper extends BaseAdapter {

    /**
     * Starts empty, so the one-argument constructor can go straight to addAll.
     */
    private List<CommunityListItem> thumb = new ArrayList<>();
    private Context context;

    public CommunityDetImgAdatper(Context context) {
        this.context = context;
    }

    public CommunityDetImgAdatper(Context context, List<CommunityListItem> thumb) {
        this.context = context;
        // This constructor keeps the caller's list object itself, so addAll and clearAll change
        // that list.
        this.thumb = thumb;
    }

    /**
     * Appends to the current pictures rather than replacing them; call clearAll first to replace
     * them.
     */
    public void addAll(List<CommunityListItem> list) {
        thumb.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Empties the list without notifying the grid; the view updates only on the next addAll or
     * other refresh.
     */
    public void clearAll(){
        thumb.clear();
    }

    /**
     * 获取集合大小
     * @return
     */
    @Override
    public int getCount() {
        return thumb.size();
    }

    @Override
    public Object getItem(int i) {
        return thumb.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }

    /**
     * Get a View that displays the data at the specified position in the data set
     */
    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        EnjoyGridHolder holder;
        // A new cell is inflated only when there is no recycled view; otherwise the slot
        // references come back from the view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_enjoy_det_gridpic, null);
            holder = new EnjoyGridHolder();
            holder.icon_enjoy_det_gridpic_1 = (ImageView) view.findViewById(R.id.icon_enjoy_det_gridpic_1);
            holder.icon_enjoy_det_gridpic_2 = (ImageView) view.findViewById(R.id.icon_enjoy_det_gridpic_2);
            holder.icon_enjoy_det_gridpic_3 = (ImageView) view.findViewById(R.id.icon_enjoy_det_gridpic_3);
            view.setTag(holder);
        } else {
            holder = (EnjoyGridHolder) view.getTag();
        }

        // Picks the image slot by picture count: 1 uses the third view, 2 the second, 3 or more
        // the first; the other slots are hidden.
        holder.icon_enjoy_det_gridpic_1.setVisibility(View.GONE);
        holder.icon_enjoy_det_gridpic_2.setVisibility(View.GONE);
        holder.icon_enjoy_det_gridpic_3.setVisibility(View.GONE);
        if (thumb.size() == 1) {
            holder.icon_enjoy_det_gridpic_3.setVisibility(View.VISIBLE);
            AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(thumb.get(i).getUrl())
                    , holder.icon_enjoy_det_gridpic_3, Options.getListOption());
        } else if (thumb.size() == 2) {
            holder.icon_enjoy_det_gridpic_2.setVisibility(View.VISIBLE);
            AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(thumb.get(i).getUrl())
                    , holder.icon_enjoy_det_gridpic_2, Options.getListOption());
        } else {
            holder.icon_enjoy_det_gridpic_1.setVisibility(View.VISIBLE);
            AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(thumb.get(i).getUrl())
                    , holder.icon_enjoy_det_gridpic_1, Options.getListOption());
        }

        return view;
    }

    static class EnjoyGridHolder {

        ImageView icon_enjoy_det_gridpic_1;
        ImageView icon_enjoy_det_gridpic_2;
        ImageView icon_enjoy_det_gridpic_3;
    }
}
