package com.garnoza.county.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.Options;

import java.util.List;

/**
 * 帖子详情里"赞过的人"头像网格
 */
public class CommunityLikedapter extends BaseAdapter {

    private Context context;
    private List<CommunityHotBean> list;

    public CommunityLikedapter(Context context, List<CommunityHotBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 自己点赞后，把自己的头像放在最前面
     */
    public void addLikeInfo(String uid, String headImg) {
        CommunityHotBean bean = new CommunityHotBean();
        bean.uid = uid;
        bean.head_img = headImg;
        list.add(0, bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView iv_head;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_community_like, viewGroup, false);
            iv_head = (ImageView) view.findViewById(R.id.iv_like_head);
            view.setTag(iv_head);
        } else {
            iv_head = (ImageView) view.getTag();
        }
        final CommunityHotBean item = list.get(i);
        AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(item.head_img), iv_head, Options.getHeadOptions());
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().loginVerify(context) == false) return;
                JumpMethod.jumpToPersonalHomePage(context, item.uid, view);
            }
        });
        return view;
    }
}
