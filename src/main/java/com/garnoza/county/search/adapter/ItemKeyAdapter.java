/*
 * Binds search result items as a title line and an origin line, highlighting the current keyword
 * in both.
 */
package com.garnoza.county.search.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.search.bean.ItemResultsBean;
import com.garnoza.county.util.TextHighLight;

import java.util.List;

public class ItemKeyAdapter extends BaseQuickAdapter<ItemResultsBean, BaseViewHolder> {
    /**
     * Keyword to highlight; null or empty means plain text. A new value affects rows only when
     * they are bound again.
     */
    private String keyWord;

    public ItemKeyAdapter(@Nullable List<ItemResultsBean> data) {
        super(R.layout.item_search_origin_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemResultsBean item) {
        TextView id_city_title = (TextView) helper.getView(R.id.id_city_title);
        TextView id_city_detail = (TextView) helper.getView(R.id.id_city_detail);
        setNewsTitle(id_city_title, item.title);
        // The origin line always has a fixed label in front of item.dizhi, so the keyword is
        // matched against that label too.
        setNewsTitle(id_city_detail, "产地:" + item.dizhi);
    }


    private void setNewsTitle(TextView tv_title, String newsTitle) {
        // Null or empty input becomes an empty string, so both branches always receive a string.
        newsTitle = TextUtils.isEmpty(newsTitle) ? "" : newsTitle;
        if (TextUtils.isEmpty(keyWord)) {

            tv_title.setText(newsTitle);

        } else {
            // With a keyword set, matches in the text are colored with cl_sev_category.
            SpannableStringBuilder spannableStringBuilder = TextHighLight.matcherSearchContent(
                    newsTitle, keyWord, mContext.getResources().getColor(R.color.cl_sev_category));


            tv_title.setText(spannableStringBuilder);
        }
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
