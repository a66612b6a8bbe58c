/*
 * Shows channels as a single-choice list, marking the chosen one through each Channel's IsAdd
 * string. Tapping a row sets that channel's flag to "1" and every other channel's flag to "0",
 * then redraws. getView gives the highlighted style only to a "1" flag; an empty flag or "0" gets
 * the plain style. upList appends to the same list that was handed to the constructor.
 */
package com.garnoza.county.release.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.home.bean.Channel;

import java.util.List;

/**
 * "频道选择"适配器
 */

public class ColumnSelectionAdapter extends BaseAdapter {

    private Context context;
    private List<Channel> data;

    public ColumnSelectionAdapter(Context context, List<Channel> data) {
        super();
        this.context = context;
        this.data = data;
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ColumnViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_column_select, null);
            viewHolder = new ColumnViewHolder();

            viewHolder.item_tv = (TextView) convertView.findViewById(R.id.item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ColumnViewHolder) convertView.getTag();
        }

        // Bound again on every call, because a recycled row still holds the text of its last
        // channel.
        viewHolder.item_tv.setText(data.get(position).column_name);

        viewHolder.item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole list so the tapped position ends up as the only "1".
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).IsAdd = "1";
                    } else {
                        data.get(i).IsAdd = "0";
                    }
                }
                notifyDataSetChanged();
            }
        });


        // TextUtils.isEmpty checks for null and "", so the equals call below never runs on null.
        if (TextUtils.isEmpty(data.get(position).IsAdd)) {
            viewHolder.item_tv.setBackgroundResource(R.drawable.column_style);
            viewHolder.item_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else if (data.get(position).IsAdd.equals("0")) {
            viewHolder.item_tv.setBackgroundResource(R.drawable.column_style);
            viewHolder.item_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            // Any non-empty value other than "0" counts as selected and is highlighted.
            viewHolder.item_tv.setBackgroundResource(R.drawable.column_style_item);
            viewHolder.item_tv.setTextColor(context.getResources().getColor(R.color.cl_sev_category));
        }

        return convertView;
    }

    class ColumnViewHolder {
        TextView item_tv;
    }

    public List<Channel> getData() {
        return data;
    }

    /**
     * Counts channels whose flag is exactly "1"; empty or null flags are skipped before equals is
     * called.
     */
    private int setNum() {
        int number = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (!TextUtils.isEmpty(getData().get(i).IsAdd) && getData().get(i).IsAdd.equals("1")) {
                number++;
            }
        }

        return number;
    }

    /**
     * The added items go into the caller's original list, so that list grows too.
     */
    public void upList(List<Channel> vodLists) {
        data.addAll(vodLists);
        notifyDataSetChanged();
    }
}
