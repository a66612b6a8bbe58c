/*
 * Binds another user's activity entries to a list with two row layouts, text and video, chosen by
 * each entry's item type. Both layouts fill their shared views through setCommon, and the video
 * row also shows like and comment counts. Taps on the row body and on the more icon go to one
 * optional listener set after construction, so until setiDynamicClickListener is called the taps
 * do nothing.
 */
package com.garnoza.county.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.bean.PictureBean;
import com.garnoza.county.user.bean.UserDynamicBean;
import com.garnoza.county.user.listenter.IDynamicClickListener;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;

import java.util.Date;
import java.util.List;

/**
 * 其他用户的个人中心-动态adapter
 */

public class UserDynamicAdapter extends BaseMultiItemQuickAdapter<UserDynamicBean, BaseViewHolder> {


    /**
     * May be null; each click handler reads it at click time, so a listener set after rows are
     * bound still receives their clicks.
     */
    private IDynamicClickListener iDynamicClickListener;

    /**
     * View types 1 and 2 must match what UserDynamicBean.getItemType returns: content label 2
     * gives the video layout, and any other label gives the text layout.
     */
    public UserDynamicAdapter(List<UserDynamicBean> data) {
        super(data);
        addItemType(1, R.layout.item_user_dynamic_txt);
        addItemType(2, R.layout.item_user_dynamic_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserDynamicBean item) {
        // An unregistered type binds nothing here, but it still gets the more-icon handler below,
        // so every layout needs an iv_user_more view.
        switch (helper.getItemViewType()) {
            case 1:
                setCommon(helper, item);
                helper.getView(R.id.ll_user_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iDynamicClickListener != null) {
                            iDynamicClickListener.jumpDetail(item);
                        }
                    }
                });
                break;
            case 2:
                setCommon(helper, item);
                helper.setText(R.id.tv_user_good, mContext.getString(R.string.user_page_good, AppUtils.conventNumber(item.zan_count)));
                helper.setText(R.id.tv_user_comment, mContext.getString(R.string.user_page_comment, AppUtils.conventNumber(item.comment_num)));
                helper.getView(R.id.ll_user_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iDynamicClickListener != null) {
                            iDynamicClickListener.jumpDetail(item);
                        }
                    }
                });
                break;
        }
        // Captured when the row is bound; this value, not a fresh lookup, is what onMoreClick
        // receives.
        final int position = helper.getLayoutPosition();
        helper.getView(R.id.iv_user_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDynamicClickListener != null) {
                    iDynamicClickListener.onMoreClick(item, position);
                }
            }
        });
    }

    public void setiDynamicClickListener(IDynamicClickListener iDynamicClickListener) {
        this.iDynamicClickListener = iDynamicClickListener;
    }

    /**
     * Both layouts must contain every view referenced here: head, content, title, time, thumbnail
     * and thumbnail title.
     */
    private void setCommon(BaseViewHolder helper, final UserDynamicBean item) {
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.head_pic), helper.<ImageView>getView(R.id.iv_user_head), Options.getHeadOptions());
        helper.setText(R.id.tv_user_content, AppUtils.parseNull(item.comment_content));
        helper.setText(R.id.tv_user_title, AppUtils.parseNameNull(item.nickname));
        // add_time is seconds and Date takes milliseconds, so 1500000000 becomes 1500000000000,
        // computed in long arithmetic.
        helper.setText(R.id.tv_user_time, DateUtil.getTimeFormatText(new Date(item.add_time * 1000)));
        // Label 3 uses the first zutu picture; when zutu is null or empty, an empty path is passed
        // with the video options instead.
        if (item.content_label == 3) {
            List<PictureBean> zutu = item.zutu;
            if (zutu != null && zutu.size() > 0) {
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(zutu.get(0).zutupic), helper.<ImageView>getView(R.id.iv_user_txt_icon), Options.getVideoOption());
            } else {
                AppImageLoader.getInstance().displayImage(mContext, "", helper.<ImageView>getView(R.id.iv_user_txt_icon), Options.getVideoOption());
            }
        } else {
            // Every other label builds its path from content_thumb through AppUtils.parseImage.
            List<String> paths = item.content_thumb;
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(paths)), helper.<ImageView>getView(R.id.iv_user_txt_icon), Options.getListOption());
        }
        helper.setText(R.id.tv_user_txt_title, AppUtils.parseNull(item.content_title));
    }
}
