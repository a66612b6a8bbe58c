/*
 * Shows two fixed-layout card types from FindBean items: type 2 is a country card with up to seven
 * entries and type 3 is a craft card with up to six. convert picks the filler by view type, and
 * each filler walks the bean's classifi list. Each filler maps list index i to a hard-coded set of
 * icon, title, info and container ids, one set per slot. Every filled slot opens
 * ServerColumnDetActivity with the entry's tid when tapped. Beans of other types are registered
 * with no layout and are skipped in convert.
 */
package com.garnoza.county.server.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.FindBean;
import com.garnoza.county.server.bean.FindCountryBean;
import com.garnoza.county.server.view.ServerColumnDetActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;

import java.util.List;

public class FindAdapter extends BaseMultiItemQuickAdapter<FindBean, BaseViewHolder> {

    public FindAdapter(List<FindBean> data) {
        super(data);
        addItemType(2, R.layout.item_server_country);
        addItemType(3, R.layout.item_server_class);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FindBean serverListBean) {
        // The view type comes from the bean's item type, which BaseMultiItemQuickAdapter also uses
        // to choose between the two layouts registered above.
        switch (baseViewHolder.getItemViewType()) {
            case 2:
                setCountry(baseViewHolder, serverListBean);
                break;
            case 3:
                setClass(baseViewHolder, serverListBean);
                break;
            default:
                break;
        }
    }
                                                            
    private void setCountry(BaseViewHolder baseViewHolder, FindBean serverListBean) {
        // Binds nothing, not even the card title, when classifi is null or empty.
        List<FindCountryBean> countryList = serverListBean.classifi;
        if (countryList != null && countryList.size() > 0) {
            baseViewHolder.setText(R.id.tv_country, AppUtils.parseNull(serverListBean.title));
            // Only indexes 0 to 6 have slots. For a list of 9 entries, entries 7 and 8 fall to
            // default and are not shown, and slots past the list's size are not touched.
            for (int i = 0; i < countryList.size(); i++) {
                final FindCountryBean bean = countryList.get(i);
                switch (i) {
                    case 0:
                        setValue(bean, baseViewHolder, R.id.iv_country_icon1,
                                R.id.tv_country_title1, R.id.tv_country_info1, R.id.rl_country_item1);
                        break;
                    case 1:
                        setValue(bean, baseViewHolder, R.id.iv_country_icon2, R.id.tv_country_title2,
                                R.id.tv_country_info2, R.id.rl_country_item2);
                        break;
                    case 2:
                        setValue(bean, baseViewHolder, R.id.iv_country_icon3, R.id.tv_country_title3,
                                R.id.tv_country_info3, R.id.rl_country_item3);
                        break;
                    case 3:
                        setValue(bean, baseViewHolder, R.id.iv_country_icon4, R.id.tv_country_title4,
                                R.id.tv_country_info4, R.id.rl_country_item4);
                        break;
                    case 4:
                        setValue(bean, baseViewHolder, R.id.iv_country_icon5, R.id.tv_country_title5,
                                R.id.tv_country_info5, R.id.rl_country_item5);
                        break;
                    case 5:
                        setValue(bean, baseViewHolder, R.id.iv_country_icon6, R.id.tv_country_title6,
                                R.id.tv_country_info6, R.id.rl_country_item6);
                        break;
                    case 6:
                        setValue(bean, baseViewHolder, R.id.iv_country_icon7, R.id.tv_country_title7,
                                R.id.tv_country_info7, R.id.rl_country_item7);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills one slot: the icon from covermap, the title in the title view and the subtitle in the
     * info view. AppUtils.parseNull is applied to the text first. The whole container becomes the
     * tap target for this entry's tid.
     */
    private void setValue(final FindCountryBean bean, BaseViewHolder baseViewHolder, int iconImg, int title, int info, int layout) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(bean.covermap), (ImageView) baseViewHolder.getView(iconImg), Options.getListOption());
        baseViewHolder.setText(title, AppUtils.parseNull(bean.title));
        baseViewHolder.setText(info, AppUtils.parseNull(bean.subtitle));
        baseViewHolder.getView(layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerColumnDetActivity.open(mContext, bean.tid);
            }
        });
    }

    /**
     * Same as setValue except that the two texts are swapped: the subtitle goes into the title
     * view and the title into the info view. Craft cards use this variant.
     */
    private void setValue2(final FindCountryBean bean, BaseViewHolder baseViewHolder, int iconImg, int title, int info, int layout) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(bean.covermap), (ImageView) baseViewHolder.getView(iconImg), Options.getListOption());
        baseViewHolder.setText(title, AppUtils.parseNull(bean.subtitle));
        baseViewHolder.setText(info, AppUtils.parseNull(bean.title));
        baseViewHolder.getView(layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerColumnDetActivity.open(mContext, bean.tid);
            }
        });
    }

    private void setClass(BaseViewHolder baseViewHolder, FindBean serverListBean) {
        List<FindCountryBean> countryList = serverListBean.classifi;
        if (countryList != null && countryList.size() > 0) {
            // The card's own cover is loaded fit-center with the empty-image option. This only
            // happens when classifi has entries.
            AppImageLoader.getInstance().displayfitCenterImage(mContext, URLBuilder.getImagePath(serverListBean.covermap), (ImageView) baseViewHolder.getView(R.id.iv_craft), Options.getEmptyOption());
            // Only indexes 0 to 5 have slots here; a seventh or later entry falls to default and
            // is not shown.
            for (int i = 0; i < countryList.size(); i++) {
                FindCountryBean bean = countryList.get(i);
                switch (i) {
                    case 0:
                        setValue2(bean, baseViewHolder, R.id.iv_craft_icon1,
                                R.id.tv_craft_title1, R.id.tv_craft_info1, R.id.ll_craft_item1);
                        break;
                    case 1:
                        setValue2(bean, baseViewHolder, R.id.iv_craft_icon2, R.id.tv_craft_title2,
                                R.id.tv_craft_info2, R.id.ll_craft_item2);
                        break;
                    case 2:
                        setValue2(bean, baseViewHolder, R.id.iv_craft_icon3, R.id.tv_craft_title3,
                                R.id.tv_craft_info3, R.id.ll_craft_item3);
                        break;
                    case 3:
                        setValue2(bean, baseViewHolder, R.id.iv_craft_icon4, R.id.tv_craft_title4,
                                R.id.tv_craft_info4, R.id.ll_craft_item4);
                        break;
                    case 4:
                        setValue2(bean, baseViewHolder, R.id.iv_craft_icon5, R.id.tv_craft_title5,
                                R.id.tv_craft_info5, R.id.ll_craft_item5);
                        break;
                    case 5:
                        setValue2(bean, baseViewHolder, R.id.iv_craft_icon6, R.id.tv_craft_title6,
                                R.id.tv_craft_info6, R.id.ll_craft_item6);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
