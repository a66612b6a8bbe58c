/*
 * Binds ServerBean rows for a multi-type list in which each bean's item type picks the layout: 1 a
 * title layout, 0 a service card. convert fills in only type 0 rows. It loads the cover image,
 * maps the label code to a tag text and colour, and prefixes the price with a currency sign. It
 * passes the title and the stored keyWord to Tools.setNewsTitle and opens the service detail on
 * tap. setKeyWord only stores the word, so rows already on screen keep their title until bound
 * again.
 */
package com.garnoza.county.server.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.Tools;

import java.util.List;

public class ServerAdapter extends BaseMultiItemQuickAdapter<ServerBean, BaseViewHolder> {
    /**
     * Word handed to Tools.setNewsTitle with each title; null until setKeyWord is called.
     */
    private String keyWord;

    public ServerAdapter(List<ServerBean> data) {
        super(data);
        // These codes must match the values each ServerBean reports as its item type.
        addItemType(1, R.layout.item_server_title);
        addItemType(0, R.layout.item_server);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServerBean serverListBean) {
        // Type 1 has no case here, so a title row shows its layout exactly as inflated.
        switch (helper.getItemViewType()) {
            case 0:
                final ImageView service_img = helper.getView(R.id.service_img);
                TextView service_type = helper.getView(R.id.service_type);
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(serverListBean.sec_con_images), service_img, Options.getListOption());
                // '2' maps to tv_92 on service_item_type_1 and '1' to tv_93 on
                // service_item_type_2. Any other non-empty code, e.g. '3', gets tv_94 on
                // service_item_type_3. An empty or null label leaves the tag view untouched.
                if (!TextUtils.isEmpty(serverListBean.sec_con_label)) {
                    if ("2".equals(serverListBean.sec_con_label)) {
                        service_type.setText(mContext.getString(R.string.tv_92));
                        service_type.setBackgroundResource(R.color.service_item_type_1);
                    } else if ("1".equals(serverListBean.sec_con_label)) {
                        service_type.setText(mContext.getString(R.string.tv_93));
                        service_type.setBackgroundResource(R.color.service_item_type_2);
                    } else {
                        service_type.setText(mContext.getString(R.string.tv_94));
                        service_type.setBackgroundResource(R.color.service_item_type_3);
                    }
                }

                TextView service_money = helper.getView(R.id.service_money);
                // No spans are attached, so this displays like plain text; a price of 25 shows as
                // '￥25'.
                SpannableString msp = new SpannableString("￥" + serverListBean.sec_con_price);
                service_money.setText(msp);
                TextView service_name = helper.getView(R.id.service_name);
                Tools.setNewsTitle(mContext, service_name, keyWord, serverListBean.sec_con_title);
                helper.setText(R.id.service_descri, serverListBean.sec_content);

                //设置列表点击事件
                helper.getView(R.id.service_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a fresh intent from the bean captured at this bind,
                        // carrying only the service id.
                        Intent intent = new Intent();
                        // PARAM_VALUE_SERVER_CONTENT_DETAIL reads "serverBean" as the service id string.
                        intent.putExtra("serverBean", serverListBean.sec_con_id);
                        JumpMethod.jumpToActivityUserInfo(mContext, serverListBean.sec_con_title, UserInfoJumpActivity.PARAM_VALUE_SERVER_CONTENT_DETAIL, intent);
                    }
                });
                break;
        }
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
