/*
 * Lists ServerColumnDetBean products from item_server_column_det with a cover image, title, origin
 * line and an area badge. convert builds each row and makes it open the content detail screen with
 * the product id. It uses the same code and the same "serverBean" key as ServerAdapter's service
 * cards.
 */
package com.garnoza.county.server.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerColumnDetBean;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.Options;

import java.util.List;

public class ServerColumnDetAdapter extends BaseQuickAdapter<ServerColumnDetBean, BaseViewHolder> {

    public ServerColumnDetAdapter(List<ServerColumnDetBean> data) {
        super(R.layout.item_server_column_det, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServerColumnDetBean item) {
        // Uses the same list image options as ServerAdapter's service cards.
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.bs_cont_cover_img), (ImageView) helper.getView(R.id.item_server_column_img), Options.getListOption());
        helper.setText(R.id.item_server_column_name, item.bs_cont_title);
        // The address follows a fixed origin label, so an address X shows as '产地:X'.
        helper.setText(R.id.item_server_column_location, "产地:" + item.bs_cont_address);

        // Area '1' shows the local badge; any other non-empty value, e.g. '2', shows the national
        // one. An empty or null area leaves the badge view untouched.
        if (!TextUtils.isEmpty(item.bs_cont_area)) {
            if (item.bs_cont_area.equals("1")) {
                helper.setImageResource(R.id.item_server_column_type, R.mipmap.server_type_local);
            } else {
                helper.setImageResource(R.id.item_server_column_type, R.mipmap.server_type_national);
            }
        }

        //设置列表点击事件
        helper.getView(R.id.item_server_column_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh intent is built per tap from the item captured when this row was bound.
                Intent intent = new Intent();
                // Unlike ServerAdapter, only the id is sent under "serverBean", with an empty
                // title and the same code PARAM_VALUE_SERVER_CONTENT_DETAIL, so the receiver gets
                // a String there instead of a bean.
                intent.putExtra("serverBean", item.bs_cont_id);
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_SERVER_CONTENT_DETAIL, intent);
            }
        });
    }
}
