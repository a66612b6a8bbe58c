/*
 * Binds item search results as rows with a cover image, a subtitle and a title that highlights the
 * keyword, and opens the item's detail screen when a row is tapped. convert loads the cover
 * through the shared image loader from a path built by URLBuilder, fills in the texts and attaches
 * the click handler. setNewsTitle chooses plain or highlighted text depending on keyWord, which
 * callers set through setKeyWord.
 */
package com.garnoza.county.search.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.search.bean.ItemResultsBean;
import com.garnoza.county.server.view.ServerColumnDetActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.TextHighLight;

import java.util.List;

public class ItemResultsAdapter extends BaseQuickAdapter<ItemResultsBean, BaseViewHolder> {

    /**
     * Null or empty shows titles without highlighting; a new value appears only on rows bound
     * afterwards.
     */
    private String keyWord;

    public ItemResultsAdapter(@Nullable List<ItemResultsBean> data) {
        super(R.layout.item_item_results, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ItemResultsBean item) {
        ImageView item_results_img = (ImageView) helper.getView(R.id.item_results_img);
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.covermap),item_results_img, Options.getListOption());

        TextView item_results_introduce = (TextView) helper.getView(R.id.item_results_introduce);
        TextView item_results_name = (TextView) helper.getView(R.id.item_results_name);
        item_results_introduce.setText(AppUtils.parseNull(item.subtitle));

        setNewsTitle(item_results_name, item.title);


        //点击跳转到详情页
        helper.getView(R.id.item_results_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ServerColumnDetActivity.open(mContext,item.tid);
            }

        });
    }

    private void setNewsTitle(TextView tv_title, String newsTitle) {
        // Null becomes an empty string before either branch runs.
        newsTitle = TextUtils.isEmpty(newsTitle) ? "" : newsTitle;
        if (TextUtils.isEmpty(keyWord)) {
            tv_title.setText(newsTitle);
        } else {
            SpannableStringBuilder spannableStringBuilder = TextHighLight.matcherSearchContent(
                    newsTitle, keyWord, mContext.getResources().getColor(R.color.cl_sev_category));

            tv_title.setText(spannableStringBuilder);
        }
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
