/*
 * Shows a city-picker list with seven row types: a located city, section titles, plain city names,
 * expandable city cards with district tags, and recommended names styled by their selection state.
 * Taps on names, on the located city and on tags all end in SelectCityListener.selectCity. Name
 * rows and the located-city row pass their own bean, while card tags pass a new SelectCityBean
 * filled with province, city, column_name and district_id. Each card keeps its open or closed
 * state in its bean's isShow flag; tapping a card header opens it, closes every other row's flag
 * and redraws the list. isStyle switches recommended rows between two font and colour schemes and
 * is read only at bind time.
 */
package com.garnoza.county.home.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.home.bean.SelectCityBean;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.bean.DistrictBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.AutoNewLineLayout;

import java.util.List;

public class SelectCityAdapter extends BaseMultiItemQuickAdapter<SelectCityBean, BaseViewHolder> {

    /**
     * Receives the picked city; while it is null every tap is ignored.
     */
    private SelectCityListener selectCityListener;
    /**
     * Read only by TYPE_CITY_RECOMMEND rows. setStyle does not redraw, so a change applies to rows
     * bound afterwards.
     */
    private boolean isStyle = false;

    public SelectCityAdapter(List<SelectCityBean> data) {
        super(data);
        // TYPE_CITY_NAME and TYPE_CITY_HOT_NAME share the item_city_name layout, and convert binds
        // both in one case.
        addItemType(SelectCityBean.TYPE_CITY_GPS, R.layout.item_city_gps);
        addItemType(SelectCityBean.TYPE_CITY_LATELY, R.layout.item_city_lately);
        addItemType(SelectCityBean.TYPE_CITY_NAME, R.layout.item_city_name);
        addItemType(SelectCityBean.TYPE_CITY_HOT, R.layout.item_city_lately2);
        addItemType(SelectCityBean.TYPE_CITY_HOT_NAME, R.layout.item_city_name);
        addItemType(SelectCityBean.TYPE_CITY_IMG, R.layout.item_city_img);
        addItemType(SelectCityBean.TYPE_CITY_RECOMMEND, R.layout.item_city_recommend);
    }
    public void setStyle(boolean isStyle) {
        this.isStyle = isStyle;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final SelectCityBean channel) {
        switch (baseViewHolder.getItemViewType()) {
            case SelectCityBean.TYPE_CITY_GPS:
                // A null or empty column_name shows a fixed fallback text instead, but a tap still
                // passes the unchanged bean.
                baseViewHolder.setText(R.id.tv_city_gps_name, (TextUtils.isEmpty(channel.column_name) ? "定位失败" :
                        channel.column_name));
                baseViewHolder.getView(R.id.tv_city_gps_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectCityListener != null) {
                            selectCityListener.selectCity(channel);
                        }
                    }
                });
                break;
            case SelectCityBean.TYPE_CITY_LATELY:
                // Section heading rows set only their title string and take no clicks.
                baseViewHolder.setText(R.id.id_city_title, mContext.getString(R.string.city_lately));
                break;
            case SelectCityBean.TYPE_CITY_HOT:
                baseViewHolder.setText(R.id.id_city_title, mContext.getString(R.string.city_hot));
                break;
            case SelectCityBean.TYPE_CITY_NAME:
            case SelectCityBean.TYPE_CITY_HOT_NAME:
                baseViewHolder.setText(R.id.tv_city_name, AppUtils.parseNull(channel.column_name));
                baseViewHolder.getView(R.id.tv_city_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectCityListener != null) {
                            selectCityListener.selectCity(channel);
                        }
                    }
                });
                break;
            case SelectCityBean.TYPE_CITY_IMG:
                setCitys(baseViewHolder, channel);
                break;

            case SelectCityBean.TYPE_CITY_RECOMMEND:
                baseViewHolder.setText(R.id.tv_city_name, AppUtils.parseNull(channel.column_name));
                TextView textView = baseViewHolder.getView(R.id.tv_city_name);
                // In styled mode, names longer than three characters get 11sp and shorter ones get
                // 15sp; a four-character name gets 11sp. An empty name leaves the text size
                // untouched. Colour is dark when selected and light grey otherwise.
                if (isStyle) {
                    if(!TextUtils.isEmpty(channel.column_name)){
                        if(channel.column_name.length()>3){
                            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX
                            // to avoid scaling the sp value twice.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_11sp));
                        }else {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_15sp));
                        }
                    }


                    if (channel.isSelect) {
                        baseViewHolder.setTextColor(R.id.tv_city_name, mContext.getResources().getColor(R.color
                                .color_222222));
                    } else {
                        baseViewHolder.setTextColor(R.id.tv_city_name, mContext.getResources().getColor(R.color
                                .color_999999));
                    }

                } else {
                    // In unstyled mode, a selected name becomes 17sp and dark, and others become
                    // 15sp and mid grey; both size and colour are set in each branch.
                    if (channel.isSelect) {
                        baseViewHolder.setTextColor(R.id.tv_city_name, mContext.getResources().getColor(R.color
                                .color_222222));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_17sp));
                    } else {
                        baseViewHolder.setTextColor(R.id.tv_city_name, mContext.getResources().getColor(R.color
                                .color_666666));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_15sp));
                    }

                }


                break;
        }
    }

    /**
     * Binds an expandable city card: icon, name, a header that toggles open or closed, and a box
     * of district tags shown only while isShow is true.
     */
    private void setCitys(final BaseViewHolder baseViewHolder, final SelectCityBean channel) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(channel.column_icon),
                (ImageView) baseViewHolder.getView(R.id.iv_city_icon), Options.getVideoOption());

        TextView item_type_name = baseViewHolder.getView(R.id.tv_city_name);
        baseViewHolder.setText(R.id.tv_city_name, AppUtils.parseNull(channel.column_name));
        AutoNewLineLayout anl_tags = baseViewHolder.getView(R.id.anl_tags);
        ImageView item_type_ice = baseViewHolder.getView(R.id.item_type_ice);
        // Both branches set the visibility, arrow icon and name colour, because a recycled holder
        // may have shown a card in the other state.
        if (channel.isShow) {//是否显示详情
            anl_tags.setVisibility(View.VISIBLE);
            item_type_ice.setImageResource(R.mipmap.server_more_top);
            item_type_name.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        } else {
            item_type_name.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            anl_tags.setVisibility(View.GONE);
            item_type_ice.setImageResource(R.mipmap.server_more_bom);
        }

        // Tags are rebuilt from scratch on every bind; without this, tags from earlier bindings of
        // the recycled layout would pile up.
        anl_tags.removeAllViews();
        // With a null or empty district list no tags are added, not even the whole-city tag.
        if (channel.districtBeans != null && channel.districtBeans.size() > 0) {
            // The first tag stands for the whole city. It reports the row's own name and area id
            // (column_id).
            TextView tv_city = new TextView(mContext);
            tv_city.setBackgroundResource(R.drawable.bg_city_round2);
            tv_city.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(5), DensityUtil.dip2px(10), DensityUtil
                    .dip2px(5));
            tv_city.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            tv_city.setText(AppUtils.parseNull(channel.column_name));
            tv_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("SelectCityAdapter", channel.column_name + "..." + channel.column_id);
                    if (selectCityListener != null) {
                        SelectCityBean selectCityBean = new SelectCityBean();
                        selectCityBean.province = channel.province;
                        // city and column_name both take the city's name here, so the listener
                        // gets no separate district name.
                        selectCityBean.city = channel.column_name;
                        selectCityBean.column_name = channel.column_name;
                        selectCityBean.district_id = channel.column_id;
                        selectCityListener.selectCity(selectCityBean);
                    }
                }
            });
            anl_tags.addView(tv_city);
            for (int i = 0; i < channel.districtBeans.size(); i++) {
                final DistrictBean bean = channel.districtBeans.get(i);
                TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.bg_city_round2);
                tv.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(5), DensityUtil.dip2px(10), DensityUtil
                        .dip2px(5));
                tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv.setText(bean.getName());
                // The index is stored as the tag, and the click reads it back to fetch the
                // district from channel.districtBeans; the third tag carries 2.
                tv.setTag(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int value = (int) v.getTag();
                        DistrictBean bean = channel.districtBeans.get(value);
                        Log.d("SelectCityAdapter", (bean.getName()));
                        if (selectCityListener != null) {
                            SelectCityBean selectCityBean = new SelectCityBean();
                            selectCityBean.province = channel.province;
                            selectCityBean.city = channel.column_name;
                            // column_name becomes the district's name, city stays the card's name,
                            // and district_id comes from the district's getArea_id.
                            selectCityBean.column_name = bean.getName();
                            selectCityBean.district_id = bean.getArea_id();
                            selectCityListener.selectCity(selectCityBean);
                        }
                    }
                });
                anl_tags.addView(tv);
            }
        }

        // Works as an accordion, with the position read when the header is tapped. For example,
        // with cards at 3 and 5 and card 3 open, tapping 5 closes 3 and opens 5, and tapping 5
        // again leaves all closed. Every other row's isShow is set false, including rows that are
        // not cards.
        baseViewHolder.getView(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = baseViewHolder.getLayoutPosition();
                for (int i = 0; i < getData().size(); i++) {
                    if (index == i) {
                        if (getData().get(i).isShow) {
                            getData().get(i).isShow = false;
                        } else {
                            getData().get(i).isShow = true;
                        }
                    } else {
                        getData().get(i).isShow = false;
                    }
                }
                // Redraws the whole list, since up to two cards change state and every other
                // isShow flag may have changed.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Single callback that every city, located-city and district tap in this adapter ends in.
     */
    public interface SelectCityListener {
        void selectCity(SelectCityBean bean);

    }

    public void setSelectCityListener(SelectCityListener selectCityListener) {
        this.selectCityListener = selectCityListener;
    }
}
