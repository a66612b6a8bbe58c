/*
 * Binds each search history entry to a row of item_search_history, showing its hotTitle beside a
 * delete icon. Taps on that icon are registered as a child click, so the host's child-click
 * listener can tell removing an entry apart from tapping the row to reuse it.
 */
package com.garnoza.county.search.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.search.bean.SerchHistoryBean;

import java.util.List;

/*搜索*/
public class SerchHistoryAdapter extends BaseQuickAdapter<SerchHistoryBean, BaseViewHolder> {

    public SerchHistoryAdapter(@Nullable List<SerchHistoryBean> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SerchHistoryBean item) {
        helper.setText(R.id.tv_search_history,item.hotTitle);
        helper.setImageResource(R.id.tv_search_history_del,R.mipmap.search_del);
        helper.addOnClickListener(R.id.tv_search_history_del);
    }
}
