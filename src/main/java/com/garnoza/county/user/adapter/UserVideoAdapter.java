/*
 * Binds a user's articles to a single-layout list, showing a thumbnail from content_thumb, the
 * title, a formatted play count and the publish time.
 */
package com.garnoza.county.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.bean.UserArticleBean;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;

import java.util.Date;
import java.util.List;

/**
 * 用户其他文章界面
 */

public class UserVideoAdapter extends BaseQuickAdapter<UserArticleBean, BaseViewHolder> {


    public UserVideoAdapter(List<UserArticleBean> data) {
        // Every row uses item_user_video, whatever type the bean's own getItemType would report.
        super(R.layout.item_user_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserArticleBean item) {
        List<String> paths = item.content_thumb;
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(AppUtils.parseImage(paths)), helper.<ImageView>getView(R.id.iv_user_video_icon), Options.getListOption());
        helper.setText(R.id.tv_user_video_content, AppUtils.parseNull(item.content_title));
        helper.setText(R.id.tv_user_play_count, mContext.getString(R.string.search_play_count, AppUtils.conventNumber(item.video_count)));
        // content_pubtime is taken as seconds and multiplied by 1000 in long arithmetic, so
        // 1600000000 becomes 1600000000000 ms.
        helper.setText(R.id.tv_user_play_time, DateUtil.getTimeFormatText(new Date(item.content_pubtime * 1000)));
    }
}
