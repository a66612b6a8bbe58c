/*
 * Binds a list of DistrictBean entries to reusable cells, one TextView per entry showing the
 * district name. getView inflates a cell once and caches its TextView in a tag holder. On every
 * bind it picks the text size from the name length and the background from the entry's isAdd flag.
 * getCount reads the stored list directly, so changes made through getData show up after
 * notifyDataSetChanged.
 */
package com.garnoza.county.server.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.user.bean.DistrictBean;

import java.util.List;

public class ItemCountyChannelAddAdapter extends BaseAdapter {
    private Context context;
    private List<DistrictBean> data;

    public ItemCountyChannelAddAdapter(Context context, List<DistrictBean> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * Returns the same list object the adapter reads from, so callers can add or remove entries on
     * it and then refresh.
     */
    public List<DistrictBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever entries are inserted or
        // removed before it.
        return position;
    }

    /**
     * Holder stored in the cell's tag so findViewById runs only when a cell is first inflated, not
     * on each recycle.
     */
    class ViewHorld {
        TextView tvChannel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHorld horld;
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the XML root are not
            // applied to the cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_county_channel, null);
            horld = new ViewHorld();
            horld.tvChannel = (TextView) convertView
                    .findViewById(R.id.tvChannel);
            convertView.setTag(horld);
        } else {
            horld = (ViewHorld) convertView.getTag();
        }
        horld.tvChannel.setText(data.get(position).getName());
        //设置样式
        if (data.get(position).getName().length() > 3) {
            // Names longer than three characters, e.g. one of five, get the smaller 14sp size;
            // three or fewer get 16sp. getDimension already returns pixels, hence COMPLEX_UNIT_PX.
            horld.tvChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_14sp));
        } else {
            horld.tvChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_16sp));
        }
        // Both branches set a background, as they do the text size, because a recycled cell
        // otherwise keeps the style of the entry it last showed.
        if (data.get(position).isAdd) {
            horld.tvChannel.setBackground(context.getResources().getDrawable(R.drawable.bg_city_round3));
        } else {
            horld.tvChannel.setBackground(context.getResources().getDrawable(R.drawable.bg_city_round2));
        }
        return convertView;
    }
}
