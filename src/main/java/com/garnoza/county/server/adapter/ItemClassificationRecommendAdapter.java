/*
 * Lays out a category screen that mixes advert rows (type 0) with category cells (type 1). Each
 * type has its own layout and tap action. The adapter picks the type from each bean's item type.
 */
package com.garnoza.county.server.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ClassificationRecommendBean;
import com.garnoza.county.server.view.ServerColumnDetActivity;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.util.Options;

import java.util.List;

public class ItemClassificationRecommendAdapter extends BaseMultiItemQuickAdapter<ClassificationRecommendBean, BaseViewHolder> {

    public ItemClassificationRecommendAdapter(@Nullable List<ClassificationRecommendBean> data) {
        super(data);
        addItemType(1, R.layout.item_classification_recommend);
        addItemType(0, R.layout.item_advertising);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassificationRecommendBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Advert rows show advertImg. A tap opens advertUrl in the web detail screen with
                // advertTitle, and does nothing when advertUrl is null or empty.
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.advertImg), (ImageView) helper.getView(R.id.item_advertising_img), Options.getListOption());
                helper.getView(R.id.item_advertising_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.advertUrl)) {
                            JumpMethod.jumpToWebDetail(mContext, item.advertUrl, item.advertTitle, true);
                        }
                    }
                });
                break;
            case 1:
                // Category cells show the cover and the title. The whole cell layout is the tap
                // target, and a tap opens ServerColumnDetActivity with the item's tid.
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.covermap), (ImageView) helper.getView(R.id.item_classification_img), Options.getListOption());
                helper.setText(R.id.item_classification_tv, item.title);
                helper.getView(R.id.item_classification_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ServerColumnDetActivity.open(mContext, item.tid);
                    }
                });
                break;
            // Any other item type is left unbound.
            default:
                break;
        }
    }
}
