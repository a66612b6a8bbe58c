/*
 * Shows a list of users, each with an avatar and a nickname. Tapping an avatar opens that user's
 * home page, but only after the login check passes.
 */
package com.garnoza.county.community.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.Options;

import java.util.List;

public class CommunityLikelistAdapter extends BaseQuickAdapter<CommunityHotBean, BaseViewHolder> {

    public CommunityLikelistAdapter(@Nullable List<CommunityHotBean> data) {
        super(R.layout.item_enjoy_list_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommunityHotBean item) {
        // The avatar uses the head image options, loaded from the path URLBuilder builds from
        // head_img.
        AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(item.head_img)
                , (ImageView) helper.getView(R.id.icon_enjoy_list_like),
                Options.getHeadOptions());
        helper.setOnClickListener(R.id.icon_enjoy_list_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a verified login the tap does nothing; the home page is never opened.
                if (UserManager.getInstance().loginVerify(mContext) == false) return;
                JumpMethod.jumpToPersonalHomePage(mContext, item.uid, view);
            }
        });
        // Sets the nickname text.
        helper.setText(R.id.tv_enjoy_list_like_name,item.nickname);

    }
}
