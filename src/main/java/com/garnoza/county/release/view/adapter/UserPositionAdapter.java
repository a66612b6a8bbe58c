/*
 * Lists location points by name and shows the marker image only on points whose isSelect is true.
 * The adapter never changes the selection itself: the caller updates isSelect on the beans and
 * then asks for a redraw.
 */
package com.garnoza.county.release.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.release.view.bean.PositionPoiBean;

import java.util.ArrayList;

/**
 * 选择位置界面的适配器
 */

public class UserPositionAdapter extends BaseAdapter{
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list or to its beans appear on the
     * next redraw.
     */
    private ArrayList<PositionPoiBean> poi_list;

    public UserPositionAdapter(Context context, ArrayList<PositionPoiBean> poi_list) {
        super();
        this.context = context;
        this.poi_list = poi_list;
    }

    @Override
    public int getCount() {
        return poi_list.size();
    }

    @Override
    public Object getItem(int position) {
        return poi_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder viewHolder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectposition, null);

            viewHolder = new PositionViewHolder();
            viewHolder.position_img = (ImageView) convertView.findViewById(R.id.position_img);
            viewHolder.position_tv = (TextView) convertView.findViewById(R.id.position_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (PositionViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the previous
        // point's marker.
        if (poi_list.get(position).isSelect()){
            viewHolder.position_img.setVisibility(View.VISIBLE);
        }else{
            viewHolder.position_img.setVisibility(View.GONE);
        }
        viewHolder.position_tv.setText(poi_list.get(position).getName());
        return convertView;
    }


}
