/*
 * Renders ServerCommentBean comments with BaseQuickAdapter, one row per comment built from
 * item_fragment_server_detail. convert wires the avatar to open the commenter's home page, loads
 * it as a circle image, and fills name, time and content. A reply prefix is shown only when the
 * comment names a target.
 */
package com.garnoza.county.server.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.util.Options;

import java.util.List;

public class ItemServerDetailAdapter extends BaseQuickAdapter<ServerCommentBean, BaseViewHolder> {

    public ItemServerDetailAdapter(@Nullable List<ServerCommentBean> data) {
        super(R.layout.item_fragment_server_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServerCommentBean item) {
        // A new listener replaces the one from the row's previous item on each bind, so a tap
        // always uses the current item's user id.
        helper.getView(R.id.ic_item_news_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpMethod.jumpToPersonalHomePage(mContext, item.bs_comt_userid, v);
            }
        });
        // mContext must be an Activity here; any other context type makes this cast throw
        // ClassCastException.
        AppImageLoader.getInstance().displayCircleImage((Activity) mContext, URLBuilder.getImagePath(item.bs_comt_userid_header), (ImageView) helper.getView(R.id.ic_item_news_user), Options.getHeadOptions());
        helper.setText(R.id.tvItem_news_userNm, item.bs_comt_userid_name);
        helper.setText(R.id.tvItem_news_time, item.bs_comt_create_time);

        // setGone(id, false) hides the reply block for an empty or null target id. Otherwise the
        // block is shown and ': ' follows the target name, so a target named X reads 'X: ' before
        // the content.
        if (TextUtils.isEmpty(item.comt_target_id)) {
            helper.setGone(R.id.linear_enjoy_details_comm_reply, false);
        } else {
            helper.setGone(R.id.linear_enjoy_details_comm_reply, true);
            helper.setText(R.id.tv_enjoy_details_comm_user, item.comt_target_name + ": ");
        }
        helper.setText(R.id.tvItem_news_userComm, item.bs_comt_content);
    }
}
