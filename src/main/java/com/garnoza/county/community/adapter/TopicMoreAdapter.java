/*
 * Binds a mixed list of topics: two kinds of heading rows and topic rows. Heading types 1 and 2
 * share one layout and differ only in their text. Every other type shows a topic's name, intro,
 * logo, read count and fan count. Tapping a topic row opens its community list screen.
 */
package com.garnoza.county.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.view.CommunityListActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.util.Options;

import java.util.List;

public class TopicMoreAdapter extends BaseMultiItemQuickAdapter<Community, BaseViewHolder> {

    public TopicMoreAdapter(@Nullable List<Community> data) {
        super(data);
        // Types 1 and 2 share the search-hot layout; type 0 uses the circle category layout.
        addItemType(1, R.layout.item_search_hot);
        addItemType(2, R.layout.item_search_hot);
        addItemType(0, R.layout.item_circle_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Community item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_search_history, mContext.getString(R.string.tv_89));
                break;
            case 2:
                helper.setText(R.id.tv_search_history, mContext.getString(R.string.tv_88));
                break;
            // Besides type 0, the default branch also handles any other type, though only 0, 1 and
            // 2 have a layout.
            default:
                // The name is placed into the topic format string.
                helper.setText(R.id.tv_circle_name, mContext.getString(R.string.topic, item.getName()));
                helper.setText(R.id.tv_circle_desc, item.getIntro());
                helper.setOnClickListener(R.id.item_circle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommunityListActivity.class);
                        // The whole topic goes in under "key", so Community must be Serializable
                        // or Parcelable for putExtra to take it.
                        intent.putExtra("key", item);
                        mContext.startActivity(intent);
                    }
                });
                // The logo is the first pic_url entry, or an empty path when that list is null or
                // empty.
                AppImageLoader.getInstance().displayCircleImage((Activity) mContext, URLBuilder.getImagePath(item.getPic_url() != null && item.getPic_url().size() > 0 ?
                                item.getPic_url().get(0).toString() : "")
                        , (ImageView) helper.getView(R.id.ic_circle_logo),
                        Options.getItemCommunityOption());
                // A null or empty read count shows "0" instead of a blank.
                if (TextUtils.isEmpty(item.getRead_sum())) {
                    helper.setText(R.id.ic_read_num, "0");
                } else {
                    helper.setText(R.id.ic_read_num, item.getRead_sum());
                }
                // Fan counts follow the same rule: null or empty shows "0".
                if (TextUtils.isEmpty(item.getFans_sum())) {
                    helper.setText(R.id.ic_Focus_num, "0");
                } else{
                    helper.setText(R.id.ic_Focus_num, item.getFans_sum());
                }


                break;
        }

    }
}
