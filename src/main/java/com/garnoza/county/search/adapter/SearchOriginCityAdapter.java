/*
 * Binds city search results, showing the district as the title and the province plus city as the
 * detail, with the keyword highlighted in both. Tapping a row hands its CitySearchBean to the
 * SelectCityListener, if one has been set.
 */
package com.garnoza.county.search.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.TextHighLight;

import java.util.List;

/**
 * description: 搜索城市item
 */

public class SearchOriginCityAdapter extends BaseQuickAdapter<CitySearchBean,BaseViewHolder> {
    private String keyWord;
    /**
     * Optional; without it, row taps do nothing.
     */
    private SelectCityListener selectCityListener;
    public SearchOriginCityAdapter(List<CitySearchBean> data) {
        super(R.layout.item_search_origin_city, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CitySearchBean channel) {
        TextView id_city_title = (TextView) baseViewHolder.getView(R.id.id_city_title);
        setNewsTitle(id_city_title,channel.district);
        TextView id_city_detail = (TextView) baseViewHolder.getView(R.id.id_city_detail);

        // Province and city are joined with one space, so "A" and "B" give "A B".
        setNewsTitle(id_city_detail,AppUtils.parseNull(channel.province)+" "+AppUtils.parseNull(channel.city));
        // The listener is set on every bind, so a reused row reports the city it currently shows.
        baseViewHolder.getView(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCityListener!=null){
                    selectCityListener.selectCity(channel);
                }
            }
        });
    }

    /**
     * Receives the city of the tapped row.
     */
    public interface SelectCityListener {
        void selectCity(CitySearchBean city);
    }

    public void setSelectCityListener(SelectCityListener selectCityListener) {
        this.selectCityListener = selectCityListener;
    }

    private void setNewsTitle(TextView tv_title, String newsTitle){
        // Null or empty text becomes an empty string before highlighting.
        newsTitle=TextUtils.isEmpty(newsTitle)?"":newsTitle;
        if(TextUtils.isEmpty(keyWord)){

            tv_title.setText(newsTitle);
        }else {
            SpannableStringBuilder spannableStringBuilder = TextHighLight.matcherSearchContent(
                    newsTitle, keyWord, mContext.getResources().getColor(R.color.cl_sev_category));

            tv_title.setText(spannableStringBuilder);
        }
    }

    /**
     * Only stores the keyword; rows use it the next time they are bound.
     */
    public void setKeyWord(String keyWord) {
        //设置关键字
        this.keyWord=keyWord;

    }
}
