/*
 * Creates one row per community item using the circle category layout, but binds no data to it.
 */
package com.garnoza.county.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.community.bean.Community;

import java.util.List;

public class CommunityTopicListAdapter extends BaseQuickAdapter<Community, BaseViewHolder> {

    public CommunityTopicListAdapter(List<Community> data) {
        super(R.layout.item_circle_category, data);
    }

    /**
     * With an empty convert, each row shows only what the inflated layout contains by default.
     */
    @Override
    protected void convert(BaseViewHolder helper, Community item) {
    }
}
