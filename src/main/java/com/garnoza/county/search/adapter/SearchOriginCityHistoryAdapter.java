/*
 * Shows history keywords, one string per row, in the item_search_history layout.
 */
package com.garnoza.county.search.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;

import java.util.List;

/*地区搜索历史*/
public class SearchOriginCityHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * 历史关键字列表；整表清除由页面头部的删除按钮完成，行内不显示删除
     */
    public SearchOriginCityHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_history, item);
        // Passing false hides the delete view, and this runs on every bind so recycled rows never
        // show it.
        helper.setGone(R.id.tv_search_history_del, false);
    }
}
