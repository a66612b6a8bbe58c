/*
 * Feeds a list of SerchHistoryBean to an AdapterView, showing each item's hotTitle in one TextView
 * per cell and reusing recycled cells.
 */
package com.garnoza.county.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.search.bean.SerchHistoryBean;
import com.garnoza.county.util.AppUtils;

import java.util.List;

/**
 * 热门搜索网格，每格显示一个热词
 */
public class ItemHotAdapter extends BaseAdapter {

    private Context context;
    private List<SerchHistoryBean> data;

    public ItemHotAdapter(Context context, List<SerchHistoryBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must not be null; it is used as passed, so changes show after notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView tv_hot;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hot, viewGroup, false);
            tv_hot = (TextView) view.findViewById(R.id.tv_search_hot);
            // The tag holds the TextView so recycled cells skip findViewById.
            view.setTag(tv_hot);
        } else {
            tv_hot = (TextView) view.getTag();
        }
        tv_hot.setText(AppUtils.parseNull(data.get(i).hotTitle));
        return view;
    }
}
