/*
 * Binds each followed topic to a row showing its first picture, a formatted title and a follower
 * count. A tap on the row opens the topic's community list. The tap builds a Community that
 * carries only the topic id as its circle id and passes it to CommunityListActivity under the
 * extra "key".
 */
package com.garnoza.county.user.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.view.CommunityListActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.bean.FollowTopicModel;
import com.garnoza.county.util.Options;

import java.util.List;

/**
 * 我关注的话题列表的适配器
 */

public class FollowTopicAdapter extends BaseQuickAdapter<FollowTopicModel.Result, BaseViewHolder> {
    public FollowTopicAdapter(List<FollowTopicModel.Result> data) {
        super(R.layout.item_follow_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final FollowTopicModel.Result news) {
        // Only the first URL is used. With a null or empty pic_url no load is started, and the
        // image view is left as it was.
        if (news.pic_url != null && news.pic_url.size() > 0)
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(news.pic_url.get(0)),
                    (ImageView) baseViewHolder.getView(R.id.focus_img), Options.getCommunityOption());
        baseViewHolder.setText(R.id.focus_name, mContext.getString(R.string.topic, news.title));
        // A null or empty fans_sum is shown as "0". For example, null becomes "0" and is then
        // passed to the tv_104 format string.
        String name = TextUtils.isEmpty(news.fans_sum) ? "0" : news.fans_sum;
        baseViewHolder.setText(R.id.focus_context, mContext.getString(R.string.tv_104, name));
        baseViewHolder.getView(R.id.ll_user_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到话题详情
                Community community = new Community();
                // Only the circle id is set, so the Community passed on carries no other field
                // from this row.
                community.setCircle_id(news.topic_id);
                Intent intent = new Intent(mContext, CommunityListActivity.class);
                intent.putExtra("key", community);
                mContext.startActivity(intent);
            }
        });
    }
}
