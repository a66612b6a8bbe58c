/*
 * Shows service categories as icon-and-name rows from item_server_name, one per
 * ServerCategoryBean.Result. convert loads the thumbnail and writes the name through
 * AppUtils.parseNameNull. It also makes the whole row open the category's detail screen, carrying
 * the full bean in the intent.
 */
package com.garnoza.county.server.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerCategoryBean;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;

import java.util.List;

public class ServerCategoryAdapter extends BaseQuickAdapter<ServerCategoryBean.Result, BaseViewHolder> {

    public ServerCategoryAdapter(List<ServerCategoryBean.Result> data) {
        super(R.layout.item_server_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServerCategoryBean.Result serverCategoryBean) {

        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(serverCategoryBean.sec_class_thumb), (ImageView) helper.getView(R.id.iv_server_icon), Options.getCommunityOption());
        // The row text goes through AppUtils.parseNameNull, but the tap passes sec_class_name
        // unchanged as the title.
        helper.setText(R.id.tv_server_title, AppUtils.parseNameNull(serverCategoryBean.sec_class_name));

        //设置点击跳转事件
        helper.getView(R.id.ll_server_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serverCategoryBean is final so the listener captures this bind's item; rebinding
                // a recycled row replaces the listener with one for the new item.
                Intent intent = new Intent();
                // The whole category bean is passed on, so it must be Serializable or Parcelable.
                // PARAM_VALUE_SERVER_DETAIL selects the destination in JumpMethod.
                intent.putExtra("serverCategoryBean", serverCategoryBean);
                JumpMethod.jumpToActivityUserInfo(mContext, serverCategoryBean.sec_class_name, UserInfoJumpActivity.PARAM_VALUE_SERVER_DETAIL, intent);
            }
        });
    }
}
