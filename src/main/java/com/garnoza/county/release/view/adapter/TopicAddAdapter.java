/*
 * Fills one list with topic search history and hot topics, using four item types in two layouts.
 * The two "1" types are header rows with fixed string resources. The other two are entries whose
 * name is formatted into R.string.topic, and tapping one passes the item to searchHot. Only
 * TYPE_TOPIC_HISTORY entries show a delete button, which reports the row's position to
 * deleteSearchHistory.
 */
package com.garnoza.county.release.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.search.listener.ISearchHistoryListener;

import java.util.List;

public class TopicAddAdapter extends BaseMultiItemQuickAdapter<SearchHistoryBean, BaseViewHolder> {
    /**
     * May be null; every click handler checks it before calling it.
     */
    private ISearchHistoryListener iSearchHistoryListener;

    public TopicAddAdapter(@Nullable List<SearchHistoryBean> data, ISearchHistoryListener iSearchHistoryListener) {
        super(data);
        this.iSearchHistoryListener = iSearchHistoryListener;
        // Both header types share item_search_hot, and both entry types share item_search_hot2.
        this.addItemType(SearchHistoryBean.TYPE_TOPIC_HISTORY1, R.layout.item_search_hot);
        this.addItemType(SearchHistoryBean.TYPE_TOPIC_HOT1, R.layout.item_search_hot);
        this.addItemType(SearchHistoryBean.TYPE_TOPIC_HISTORY, R.layout.item_search_hot2);
        this.addItemType(SearchHistoryBean.TYPE_TOPIC_HOT, R.layout.item_search_hot2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchHistoryBean item) {
        // A view type with no case here leaves the recycled row's contents unchanged.
        switch (helper.getItemViewType()) {
            case SearchHistoryBean.TYPE_TOPIC_HISTORY1:
                helper.setText(R.id.tv_search_history, mContext.getString(R.string.tv_87));
                break;
            case SearchHistoryBean.TYPE_TOPIC_HOT1:
                helper.setText(R.id.tv_search_history, mContext.getString(R.string.tv_88));
                break;
            case SearchHistoryBean.TYPE_TOPIC_HISTORY:
            case SearchHistoryBean.TYPE_TOPIC_HOT:
                // The item's name fills the format argument of R.string.topic.
                helper.setText(R.id.tv_search_history, mContext.getString(R.string.topic, item.name));
                helper.getView(R.id.ll_search_history).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iSearchHistoryListener != null) {
                            iSearchHistoryListener.searchHot(item);
                        }
                    }
                });
                //类型6显示删除按钮
                if (SearchHistoryBean.TYPE_TOPIC_HISTORY == item.type) {
                    // In this helper, passing true makes the view visible, not gone.
                    helper.setGone(R.id.home_del, true);
                    // Captured when the row is bound, so a click reports the row's position as it
                    // was at that bind.
                    final int index = helper.getPosition();
                    helper.getView(R.id.home_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (iSearchHistoryListener != null) {
                                iSearchHistoryListener.deleteSearchHistory(index);
                            }
                        }
                    });
                } else {
                    // Hides the button on hot entries, which may reuse a row last bound to a
                    // history entry.
                    helper.setGone(R.id.home_del, false);
                }
                break;
        }
    }
}
