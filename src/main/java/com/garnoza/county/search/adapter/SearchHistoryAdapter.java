/*
 * Shows the search screen's hot searches and search history in one list with four row types: a
 * header and an entry type for each group. Only entry rows are filled in; header rows use their
 * layout as it is. A tap on a hot entry, or on a history entry's delete button, goes to the
 * ISearchHistoryListener given to the constructor, which carries out the search or the deletion.
 */
package com.garnoza.county.search.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.search.listener.ISearchHistoryListener;

import java.util.List;

public class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<SearchHistoryBean,BaseViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private ISearchHistoryListener  iSearchHistoryListener;


    public SearchHistoryAdapter(@Nullable List<SearchHistoryBean> data,ISearchHistoryListener  iSearchHistoryListener) {
        super(data);
        this.iSearchHistoryListener=iSearchHistoryListener;
        // Headers and entries have separate type codes, and each code is tied to its own layout.
        addItemType(SearchHistoryBean.TYPE_HOT, R.layout.item_search_hot);//热门搜索标题
        addItemType(SearchHistoryBean.TYPE_HOT2, R.layout.item_search_hot2);
        addItemType(SearchHistoryBean.TYPE_HISTORY2, R.layout.item_search_history2);//历史搜索标题
        addItemType(SearchHistoryBean.TYPE_HISTORY, R.layout.item_search_history);
    }


    @Override
    protected void convert(BaseViewHolder helper, final SearchHistoryBean item) {

        switch (helper.getItemViewType()){
            case SearchHistoryBean.TYPE_HOT2:
                helper.setText(R.id.tv_search_history,item.name);
                helper.getView(R.id.tv_search_history).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iSearchHistoryListener!=null){
                            // The whole bean is passed, so the listener can read its name and any
                            // other fields it needs.
                            iSearchHistoryListener.searchHot(item);
                        }
                    }
                });
                break;
            case SearchHistoryBean.TYPE_HISTORY:
                helper.setText(R.id.tv_search_history, item.name);
                helper.addOnClickListener(R.id.tv_search_history_del);
                // Adapter position captured at bind time; it matches the list only until rows
                // shift and this row is bound again.
                final int index=helper.getPosition();
                helper.getView(R.id.tv_search_history_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(iSearchHistoryListener!=null){
                            iSearchHistoryListener.deleteSearchHistory(index);
                        }
                    }
                });
                break;
        }

    }

}
