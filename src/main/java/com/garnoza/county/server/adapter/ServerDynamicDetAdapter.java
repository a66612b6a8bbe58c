/*
 * Renders a post's detail screen as one list: a header row of type 0 showing the post from the
 * ServerDynamicBean carried on its ServerCommentBean, followed by comment rows of type 1. convert
 * picks the binder by view type. The header shows the author, time and text, plus a grid of the
 * post's images that opens the picture viewer unless the screen type string is "2". Comment rows
 * show the author, text, an optional reply target and a like icon. Reply and like taps pass login
 * checks and are forwarded with the row position to the listener set via
 * setiServerDynamicDetClickListener.
 */
package com.garnoza.county.server.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.CommunityDetImgAdatper;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.community.view.PicDetailActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.bean.ServerDynamicBean;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.ChildGridView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ServerDynamicDetAdapter extends BaseMultiItemQuickAdapter<ServerCommentBean, BaseViewHolder> {
    /**
     * Screen type given by the caller; the header compares it with "2" to skip the image grid, so
     * it must not be null.
     */
    private String type;

    public ServerDynamicDetAdapter(List<ServerCommentBean> data, String type) {
        super(data);
        addItemType(0, R.layout.item_community_det_info);//详情
        addItemType(1, R.layout.item_community_det_comment);// 评论
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerCommentBean item) {
        // Rows are bound by the holder's view type, matching the two layouts registered in the
        // constructor; types other than 0 and 1 are left unbound.
        switch (helper.getItemViewType()) {
            case 0://主信息
                setCommunityInfo(helper, item);
                break;
            case 1:// 评论
                setCommunityComment(helper, item);
                break;
        }
    }

    private void setCommunityComment(BaseViewHolder helper, final ServerCommentBean item) {
        // The cast requires the adapter's context to be an Activity, as in the header binder.
        AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(item.sec_comment_userid_header), (ImageView) helper.getView(R.id.icon_enjoy_details_comm_name), Options.getAnchorOptions());
        helper.setOnClickListener(R.id.icon_enjoy_details_comm_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpMethod.jumpToPersonalHomePage(mContext, item.sec_comment_userid, view);
            }
        });
        //名字
        helper.setText(R.id.tv_enjoy_details_comm_name, item.sec_comment_userid_name);
        // 评论内容
        helper.setText(R.id.tv_enjoy_details_comm_con, item.sec_comment_content);

        //带回复
        String comment_target_id = item.comment_target_id;

        // A non-empty comment_target_id marks a reply, and the target's name is shown followed by
        // " : ", so a target named X reads "X : ". Showing uses VISIBLE, while hiding uses GONE.
        if (!TextUtils.isEmpty(comment_target_id)) {
            helper.setVisible(R.id.linear_enjoy_details_comm_reply, true);
            helper.setText(R.id.tv_enjoy_details_comm_user, item.comment_target_name + " : ");
        } else {
            helper.setGone(R.id.linear_enjoy_details_comm_reply, false);
        }

        // The position is converted at bind time and captured by both tap handlers below.
        final int position = helper.getLayoutPosition();
        final int position2 = RecycleViewUtil.getILayoutPosition(position);
        //评论
        helper.getView(R.id.rev_enjoy_det_lay3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (UserManager.getInstance().getUserId().equals(item.sec_comment_userid)) {
                        DMG.showNoamlToast(mContext.getString(R.string.tv_82));
                    } else {
                        if (iServerDynamicDetClickListener != null) {
                            iServerDynamicDetClickListener.reply(item, position2);
                        }
                    }
                }
            }
        });
        //赞
        ImageView ic_enjoy_details_iflike = (ImageView) helper.getView(R.id.ic_enjoy_details_iflike);
        // Only 1 counts as liked; the icon is set in both cases so a recycled row does not keep
        // the previous comment's icon.
        if (item.sec_comment_iszan == 1) {//0 未赞 1已赞
            ic_enjoy_details_iflike.setImageResource(R.mipmap.praise_like_y_bg);
        } else {
            ic_enjoy_details_iflike.setImageResource(R.mipmap.ic_like_neg);
        }
        //点赞
        ic_enjoy_details_iflike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // Like is forwarded only for a logged-in user and a comment not yet liked;
                    // tapping an already liked comment does nothing and shows no toast.
                    if (item.sec_comment_iszan != 1) {
                        if (iServerDynamicDetClickListener != null) {
                            iServerDynamicDetClickListener.zan(item, position2);
                        }
                    }
                }
            }
        });
    }

    /**
     * 主贴
     *
     * @param helper
     * @param item
     */
    private void setCommunityInfo(BaseViewHolder helper, ServerCommentBean item) {
        helper.setGone(R.id.community_det_user_follow, false);
        // item.serverDynamicBean must be non-null on the header item, since its fields are read
        // directly.
        final ServerDynamicBean serverDynamicBean = item.serverDynamicBean;
        //头像
        AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(serverDynamicBean.sec_dynamic_header), (ImageView) helper.getView(R.id.community_det_user_img), Options.getAnchorOptions());
        //名字
        helper.setText(R.id.community_det_user_name, serverDynamicBean.sec_dynamic_name);
        //时间
        helper.setText(R.id.community_det_user_time, AppUtils.parseNull(serverDynamicBean.sec_dynamic_create_time));
        if (TextUtils.isEmpty(serverDynamicBean.sec_dynamic_content)) {
            helper.setGone(R.id.tv_enjoy_details_content, false);
        } else {
            //内容
            helper.setText(R.id.tv_enjoy_details_content, serverDynamicBean.sec_dynamic_content);
        }
        // The header hides its like icon, like count and divider line, in addition to the follow
        // button hidden above.
        helper.setGone(R.id.ic_enjoy_details_iflike, false);
        helper.setGone(R.id.tv_enjoy_details_likeNum, false);
        helper.setGone(R.id.v_community_line, false);

        if (!type.equals("2")) {//视频不用显示图片
            //图片
            if (serverDynamicBean.sec_dynamic_url != null && serverDynamicBean.sec_dynamic_url.size() > 0) {
                helper.setGone(R.id.grid_enjoy_details, true);
                ChildGridView childGridView = (ChildGridView) helper.getView(R.id.grid_enjoy_details);
                // A new grid adapter is created on every bind and set on the grid, then cleared
                // and filled with the wrapped URLs.
                CommunityDetImgAdatper adatper = new CommunityDetImgAdatper(mContext);

                // The column count follows the image count: one image gives one column, two give
                // two, and three or more give three, so seven images lay out as rows of 3, 3 and
                // 1.
                if (serverDynamicBean.sec_dynamic_url.size() == 1) {
                    childGridView.setNumColumns(1);
                } else if (serverDynamicBean.sec_dynamic_url.size() == 2) {
                    childGridView.setNumColumns(2);
                } else {
                    childGridView.setNumColumns(3);
                }
                childGridView.setAdapter(adatper);
                final List<CommunityListItem> list = getCommunityList(serverDynamicBean.sec_dynamic_url);


                // A tap opens the picture viewer on the full list, starting at the tapped grid
                // index.
                childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        PicDetailActivity.open(mContext, list, i);
                    }
                });
                adatper.clearAll();
                adatper.addAll(list);
            } else {
                helper.setGone(R.id.grid_enjoy_details, false);
            }
        }
    }

    /**
     * Creates one CommunityListItem per URL and keeps the order, the same way as the list adapter.
     */
    private List<CommunityListItem> getCommunityList(List<String> images) {
        List<CommunityListItem> list = new ArrayList<>();
        for (String image : images) {
            CommunityListItem communityListItem = new CommunityListItem();
            communityListItem.setUrl(image);
            list.add(communityListItem);
        }
        return list;
    }

    /**
     * Null-checked before each forward, so reply and like taps do nothing until it is set.
     */
    private IServerDynamicDetClickListener iServerDynamicDetClickListener;

    public void setiServerDynamicDetClickListener(IServerDynamicDetClickListener iServerDynamicDetClickListener) {
        this.iServerDynamicDetClickListener = iServerDynamicDetClickListener;
    }


    public interface IServerDynamicDetClickListener {
        // 赞
        void zan(ServerCommentBean entity, int position);

        //评论
        void reply(ServerCommentBean entity, int position);
    }
}
