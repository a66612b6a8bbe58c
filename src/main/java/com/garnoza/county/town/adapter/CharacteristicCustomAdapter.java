/*
 * Shows a list of characteristic entries as rows, each with a thumbnail and a title, and reports
 * taps through the DataItem callback. The caller passes the list at construction and must call
 * setDataItem before any row is tapped, because the click handler calls the callback without a
 * null check.
 */
package com.garnoza.county.town.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.bean.CharacteristicListBean;

import java.util.List;

public class CharacteristicCustomAdapter extends RecyclerView.Adapter<CharacteristicCustomAdapter.ViewHolder> {
    Context context;


    List<CharacteristicListBean.DataBean> data;

    /**
     * Receives the position of a tapped row; a tap while this is unset throws a
     * NullPointerException.
     */
    DataItem dataItem;

    public void setDataItem(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    public CharacteristicCustomAdapter(Context context, List<CharacteristicListBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_characteristic_type, null, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // URLBuilder turns the item's thumb into a loadable path before AppImageLoader fills the
        // row's image view.
        AppImageLoader.getInstance()
                .displayImage(context, URLBuilder.getImagePath(
                        data.get(position).getThumb()),
                        holder.img);
        holder.text.setText(data.get(position).getTitle());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, so it matches the data index only
                // while the list is unchanged since that bind.
                dataItem.item(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView text;
        public View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.img = rootView.findViewById(R.id.img);
            this.text = rootView.findViewById(R.id.text);
        }
    }

    public interface DataItem {

        void item(int position);
    }
}
