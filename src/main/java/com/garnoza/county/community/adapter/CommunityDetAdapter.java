/*
 * Binds comment rows on a community post's detail screen, and lets a logged-in user like a
 * comment. Each row shows the commenter's avatar, name, text and time, plus an optional reply
 * target. Tapping the avatar opens that user's home page. Tapping the like icon sends a like
 * request only when the comment is not yet liked. On success the item is marked liked and its row
 * is redrawn.
 */
package com.garnoza.county.community.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.community.bean.CommunityDetBean;
import com.garnoza.county.community.bean.CommunityDetListBean;
import com.garnoza.county.community.view.PicDetailActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.ChildGridView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommunityDetAdapter extends BaseMultiItemQuickAdapter<CommunityDetListBean, BaseViewHolder> {

    /**
     * Holds the post type given at construction; when it equals "2", setCommunityInfo leaves the
     * picture grid alone.
     */
    private String type;

    public CommunityDetAdapter(List<CommunityDetListBean> data, String type) {
        super(data);
        // Only view type 1 has a layout; convert binds nothing for items of any other type.
        addItemType(1, R.layout.item_community_det_comment);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, CommunityDetListBean item) {
        switch (helper.getItemViewType()) {

            case 1:
                setCommunityComment(helper, item);
                break;

            default:
                break;
        }
    }

    /**
     * Fills a post header from the item's top bean: avatar, name, time, circle name wrapped in
     * '#', content, like count and the picture grid.
     */
    private void setCommunityInfo(BaseViewHolder helper, CommunityDetListBean item) {
        final CommunityDetBean communityDetBean;
        communityDetBean = item.getCommunityDetTop();
        AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(communityDetBean.getHead_pic())
                , (ImageView) helper.getView(R.id.community_det_user_img),
                Options.getListOption());
        helper.setText(R.id.community_det_user_name, communityDetBean.getName());
        // The time is joined to an empty string first, so DateUtil.timesdate receives it as text
        // whatever its type.
        String time = DateUtil.timesdate("" + communityDetBean.getTime(), DateUtil.ymdhms);
        helper.setText(R.id.community_det_user_time, time);
        if (!TextUtils.isEmpty(communityDetBean.getCircle_name())) {
            helper.setText(R.id.community_det_from_name, "#" + communityDetBean.getCircle_name() + "#");
        }
        // Empty content hides the text view; otherwise the content is set but the view's
        // visibility is not changed here.
        if (TextUtils.isEmpty(communityDetBean.getContent())) {
            helper.setGone(R.id.tv_enjoy_details_content, false);
        } else {
            helper.setText(R.id.tv_enjoy_details_content, communityDetBean.getContent());
        }
        if (communityDetBean.getZan_list() != null) {
            // The like count is the size of zan_list; a null list leaves whatever text was there
            // before.
            helper.setText(R.id.tv_enjoy_details_likeNum, communityDetBean.getZan_list().size() + "人赞过");
        }
        // A null type would throw here, so the constructor must be given a non-null value.
        if (!type.equals("2")) {
            if (communityDetBean.getThumb() != null && communityDetBean.getThumb().size() > 0) {
                helper.setGone(R.id.grid_enjoy_details, true);
                //初始化九宫格数据
                final ChildGridView childGridView = helper.getView(R.id.grid_enjoy_details);
                final CommunityDetImgAdatper adatper = new CommunityDetImgAdatper(mContext);
                // The column count follows the picture count, capped at three: 1 picture gives 1
                // column, 2 give 2, and 7 give 3.
                if (communityDetBean.getThumb().size() == 1) {
                    childGridView.setNumColumns(1);
                } else if (communityDetBean.getThumb().size() == 2) {
                    childGridView.setNumColumns(2);
                } else {
                    childGridView.setNumColumns(3);
                }
                childGridView.setAdapter(adatper);
                childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tapped cell's index is passed so the viewer opens on that picture.
                        PicDetailActivity.open(mContext, communityDetBean.getThumb(), i);
                    }
                });
                // The list is emptied and then refilled; addAll itself calls notifyDataSetChanged.
                adatper.clearAll();
                adatper.addAll(communityDetBean.getThumb());
            } else {
                helper.setGone(R.id.grid_enjoy_details, false);
            }
        }

    }

    private void setCommunityComment(BaseViewHolder helper, CommunityDetListBean item) {
        // A final copy of the item is kept so the anonymous click listener can read it.
        final CommunityDetListBean item1 = item;
        AppImageLoader.getInstance().displayCircleImage((Activity) mContext, URLBuilder.getImagePath(item.getHead_pic())
                , (ImageView) helper.getView(R.id.icon_enjoy_details_comm_name),
                Options.getHeadOptions());
        helper.setOnClickListener(R.id.icon_enjoy_details_comm_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpMethod.jumpToPersonalHomePage(mContext, item1.getUid(), v);
            }
        });
        helper.setText(R.id.tv_enjoy_details_comm_name, item.getName());
        helper.setText(R.id.tv_enjoy_details_comm_con, item.getComment());
        helper.setText(R.id.tv_enjoy_details_comm_time, DateUtil.timesdate(item.getTime(), DateUtil.ymdhms));
        String comment_target_id = item.getComment_target_id();
        // The reply line shows only when the comment targets another comment; otherwise it is
        // removed from layout.
        if (!TextUtils.isEmpty(comment_target_id)) {
            helper.setVisible(R.id.linear_enjoy_details_comm_reply, true);
            helper.setText(R.id.tv_enjoy_details_comm_user, item.getComment_target_name() + " : ");
        } else {
            helper.setGone(R.id.linear_enjoy_details_comm_reply, false);
        }

        // An iszan of 0 shows the unliked icon, and any other value shows the liked one.
        if (item.isIszan() == 0) {
            helper.setImageResource(R.id.ic_enjoy_details_iflike, R.mipmap.ic_like_neg);
        } else {
            helper.setImageResource(R.id.ic_enjoy_details_iflike, R.mipmap.ic_like_act);
        }

        helper.setOnClickListener(R.id.ic_enjoy_details_iflike, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If login verification fails, nothing is sent and the icon is not changed.
                if (UserManager.getInstance().loginVerify(mContext) == false) return;
                // Two is taken from the holder's adapter position to index into getData(); that
                // same value is later given to notifyItemChanged.
                int position = helper.getAdapterPosition() - 2;
                setCommunityIsLike(item.isIszan(), position, item.getCom_id());
            }
        });
    }


    /**
     * 评论点赞
     *
     * @param type        0：没点赞
     * @param position
     * @param comment_id
     */
    private void setCommunityIsLike(int type, final int position, String comment_id) {

        // The request carries the stored API token, the user id and the comment id.
        Map<String, String> map = new HashMap<>();
        map.put("apiToken", UserManager.getInstance().getApiToken());
        map.put("uid", UserManager.getInstance().getUserId());
        map.put("comment_id", comment_id);
        // A request is sent only when type is 0; any other value just shows a toast saying the
        // comment is already liked.
        if (type == 0) {
            ApiService.Instance().post(URLBuilder.getCommunityCommentLike(), map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request is only logged, so the item and its icon stay unliked.
                    Log.d("setCommunityIsLike", "Exception:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("setCommunityIsLike", "setCommunityIsLike:" + response);
                    // The response body is not inspected; any successful response marks the item
                    // liked and redraws its row.
                    getData().get(position).setIszan(1);
                    notifyItemChanged(position);
                }
            });
        } else {
            Toast.makeText(mContext, "您已赞过", Toast.LENGTH_LONG).show();
        }

    }
}
