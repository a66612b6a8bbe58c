/*
 * Fills the left-hand classification list with one row per ServerClassificationLeftBean, showing
 * its title and using the bean's isDown flag to choose the row background.
 */
package com.garnoza.county.search.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.search.bean.ServerClassificationLeftBean;

import java.util.List;

public class ServerClassificationLeftAdapter extends BaseQuickAdapter<ServerClassificationLeftBean, BaseViewHolder> {

    public ServerClassificationLeftAdapter(@Nullable List<ServerClassificationLeftBean> data) {
        super(R.layout.item_server_classification_left, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ServerClassificationLeftBean item) {
        helper.setText(R.id.select_type_tv,item.title);
        // The else branch resets the background to 0 because rows are recycled; without it a
        // reused row would keep the highlight of an earlier selected item.
        if (item.isDown){
            helper.setBackgroundRes(R.id.select_type_tv,R.mipmap.select_type_tv_bg);
        }else{
            helper.setBackgroundRes(R.id.select_type_tv,0);
        }
    }
}
