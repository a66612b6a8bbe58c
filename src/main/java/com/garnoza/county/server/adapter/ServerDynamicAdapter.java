/*
 * Binds each service-dynamic post to one card in a list. The card shows the author, text, address,
 * time, share count and like state, then either an image strip or a video cover depending on the
 * post's type. convert hands every row to setCommunityContent, which calls the helpers for the
 * address, the more/share icon and the media area. Taps on the avatar and the thumbnails navigate
 * directly, and a tap on the card opens the detail screen. Like, share and more taps go to the
 * single listener set through setServerDynamicClickListener, together with the row position.
 */
package com.garnoza.county.server.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerDynamicBean;
import com.garnoza.county.server.view.ServerDynamicDetActivity;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ServerDynamicAdapter extends BaseMultiItemQuickAdapter<ServerDynamicBean, BaseViewHolder> {
    public ServerDynamicAdapter(List<ServerDynamicBean> data) {
        super(data);
        // Only layout type 0 is registered here; sec_dynamic_type is read separately inside the
        // bind to choose which media block of the card is shown.
        addItemType(0, R.layout.item_enjoy_pic);//发现
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerDynamicBean item) {
        setCommunityContent(helper, item);
    }

    /**
     * Holders are recycled, so the content and address blocks are set to shown or gone in both
     * branches rather than only when data is present.
     */
    private void setCommunityContent(BaseViewHolder baseViewHolder, final ServerDynamicBean beanEnjoy) {
        baseViewHolder.setText(R.id.tv_enjoy_name, AppUtils.parseNull(beanEnjoy.sec_dynamic_name));
        baseViewHolder.setText(R.id.tv_share_comm, AppUtils.conventNumber(beanEnjoy.sec_dynamic_share));
        //头像加载
        AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_header), (ImageView) baseViewHolder.getView(R.id.ic_enjoy_head), Options.getAnchorOptions());
        // Tapping the avatar opens the author's home page, identified by bs_dms_user_id.
        baseViewHolder.setOnClickListener(R.id.ic_enjoy_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpMethod.jumpToPersonalHomePage(mContext, beanEnjoy.bs_dms_user_id, view);
            }
        });
        // setGone(id, false) makes the view GONE so an empty text leaves no blank space;
        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(beanEnjoy.sec_dynamic_content)) {
            baseViewHolder.setGone(R.id.enjoy_content, false);
        } else {
            baseViewHolder.setGone(R.id.enjoy_content, true);
            baseViewHolder.setText(R.id.enjoy_content, beanEnjoy.sec_dynamic_content);
        }
        // The more block is always hidden in this list.
        baseViewHolder.setGone(R.id.rl_enioy_more, false);
        baseViewHolder.setText(R.id.tv_enjoy_time, beanEnjoy.sec_dynamic_create_time);
        setPositionStatus(baseViewHolder, beanEnjoy);
        setFocusStatus(baseViewHolder, beanEnjoy);
        // A like state of 1 marks the like view selected; any other value clears it, which also
        // resets a recycled holder.
        if (beanEnjoy.sec_dynamic_iszan == 1) {
            baseViewHolder.getView(R.id.tv_enjoy_good).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_enjoy_good).setSelected(false);
        }
        // The position is read at bind time and passed through RecycleViewUtil.getILayoutPosition;
        // the converted value is captured by the handlers below and is what the detail screen and
        // the listener receive.
        final int position = baseViewHolder.getLayoutPosition();
        final int position2 = RecycleViewUtil.getILayoutPosition(position);
        // Opening the detail screen puts the bean itself under "key", which requires
        // ServerDynamicBean to be storable as an Intent extra, and its converted row position
        // under "dynamicPosition".
        baseViewHolder.setOnClickListener(R.id.item_base_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ServerDynamicDetActivity.class);
                intent.putExtra("key", beanEnjoy);
                intent.putExtra("dynamicPosition", position2);
                mContext.startActivity(intent);
            }
        });
        baseViewHolder.getView(R.id.tv_enjoy_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginVerify gates the like action, and when it returns false nothing else
                // happens; an already liked post only shows a toast, so zan is forwarded only for
                // posts not yet liked.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (beanEnjoy.sec_dynamic_iszan == 1) {
                        DMG.showNoamlToast(mContext.getString(R.string.news_hint1));
                    } else {
                        if (serverDynamicClickListener != null) {
                            serverDynamicClickListener.zan(beanEnjoy, position2);
                        }
                    }
                }
            }
        });
        // Share needs no login check here and is forwarded as is.
        baseViewHolder.getView(R.id.tv_share_comm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serverDynamicClickListener != null) {
                    serverDynamicClickListener.share(beanEnjoy, position2);
                }
            }
        });
        // Type 1 fills the image strip and type 2 the video cover; any other value touches neither
        // block.
        switch (beanEnjoy.sec_dynamic_type) {
            case 1://图片

                setImgView(baseViewHolder, beanEnjoy);
                break;
            case 2://视频
                setVideoView(baseViewHolder, beanEnjoy);
                break;
        }
    }

    /**
     * Shows the address row only when bs_dms_address is non-empty, and hides it with GONE
     * otherwise.
     */
    private void setPositionStatus(BaseViewHolder baseViewHolder, ServerDynamicBean beanEnjoys) {
        if (TextUtils.isEmpty(beanEnjoys.bs_dms_address)) {
            baseViewHolder.setGone(R.id.layout_position, false);
        } else {
            baseViewHolder.setGone(R.id.layout_position, true);
            baseViewHolder.setText(R.id.enjoy_positioning, beanEnjoys.bs_dms_address);
        }
    }

    private void setFocusStatus(BaseViewHolder baseViewHolder, final ServerDynamicBean beanEnjoy) {
        // setVisible uses INVISIBLE rather than GONE, so the attention view still takes its space
        // while hidden.
        baseViewHolder.setVisible(R.id.tv_enjoy_attention, false);
        baseViewHolder.setVisible(R.id.tv_enjoy_del, true);

        ImageView tv_enjoy_del = (ImageView) baseViewHolder.getView(R.id.tv_enjoy_del);
        // The author sees the more icon and anyone else sees the share icon, but both tap paths
        // call the listener's more method; getUserId() must not return null for this comparison.
        if (UserManager.getInstance().getUserId().equals(beanEnjoy.bs_dms_user_id)) {
            tv_enjoy_del.setImageResource(R.mipmap.ic_server_more);
        } else {
            tv_enjoy_del.setImageResource(R.mipmap.share_item);
        }
        // Uses the same converted position as the handlers in setCommunityContent.
        int position = baseViewHolder.getLayoutPosition();
        final int position2 = RecycleViewUtil.getILayoutPosition(position);
        tv_enjoy_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serverDynamicClickListener != null) {
                    serverDynamicClickListener.more(beanEnjoy, position2);
                }
            }
        });
    }

    /**
     * Hides the video block and picks one of three image layouts by URL count: 0 hides all of
     * them, 1 and 2 show that many thumbnails, and three or more show the first three plus a count
     * label.
     */
    private void setImgView(BaseViewHolder baseViewHolder, final ServerDynamicBean beanEnjoy) {
        baseViewHolder.setGone(R.id.item_video_layout, false);
        baseViewHolder.setGone(R.id.item_img_layout, true);
        // A null URL list is replaced on the bean itself with an empty list, so later reads of
        // this bean see an empty list instead of null.
        if (beanEnjoy.sec_dynamic_url == null) {
            beanEnjoy.sec_dynamic_url = new ArrayList<>();
        }
        int count = beanEnjoy.sec_dynamic_url.size();
        if (count == 0) {
            baseViewHolder.setGone(R.id.enjoy_one_layout, false);
            baseViewHolder.setGone(R.id.enjoy_second_layout, false);
            baseViewHolder.setGone(R.id.enjoy_three_layout, false);
        } else if (count == 1) {
            baseViewHolder.setGone(R.id.enjoy_one_layout, true);
            baseViewHolder.setGone(R.id.enjoy_second_layout, false);
            baseViewHolder.setGone(R.id.enjoy_three_layout, false);
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(0)), (ImageView) baseViewHolder.getView(R.id.enjoy_one_item_1), Options.getListOption());
            baseViewHolder.setOnClickListener(R.id.enjoy_one_item_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives the whole list, built at tap time, and starts at index
                    // 0.
                    JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.sec_dynamic_url), 0, view);
                }
            });
        } else if (count == 2) {
            baseViewHolder.setGone(R.id.enjoy_one_layout, false);
            baseViewHolder.setGone(R.id.enjoy_second_layout, true);
            baseViewHolder.setGone(R.id.enjoy_three_layout, false);
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(0)), (ImageView) baseViewHolder.getView(R.id.enjoy_second_item_1), Options.getListOption());
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(1)), (ImageView) baseViewHolder.getView(R.id.enjoy_second_item_2), Options.getListOption());
            baseViewHolder.setOnClickListener(R.id.enjoy_second_item_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.sec_dynamic_url), 0, view);
                }
            });
            baseViewHolder.setOnClickListener(R.id.enjoy_second_item_2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.sec_dynamic_url), 1, view);
                }
            });
        } else {
            // With five URLs, for example, three thumbnails are drawn and the label reads "5图";
            // tapping any thumbnail opens all five images at that thumbnail's index.
            baseViewHolder.setGone(R.id.enjoy_one_layout, false);
            baseViewHolder.setGone(R.id.enjoy_second_layout, false);
            baseViewHolder.setGone(R.id.enjoy_three_layout, true);
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(0)), (ImageView) baseViewHolder.getView(R.id.enjoy_three_item_1), Options.getListOption());
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(1)), (ImageView) baseViewHolder.getView(R.id.enjoy_three_item_2), Options.getListOption());
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(2)), (ImageView) baseViewHolder.getView(R.id.enjoy_three_item_3), Options.getListOption());
            baseViewHolder.setText(R.id.enjoy_three_item_tv, count + "图");
            baseViewHolder.setOnClickListener(R.id.enjoy_three_item_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.sec_dynamic_url), 0, view);
                }
            });
            baseViewHolder.setOnClickListener(R.id.enjoy_three_item_2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.sec_dynamic_url), 1, view);
                }
            });
            baseViewHolder.setOnClickListener(R.id.enjoy_three_item_3, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.sec_dynamic_url), 2, view);
                }
            });

        }
    }

    /**
     * Shows the video block and uses the first URL as the cover image; with a null or empty list
     * no image is requested.
     */
    private void setVideoView(BaseViewHolder baseViewHolder, final ServerDynamicBean beanEnjoy) {
        baseViewHolder.setGone(R.id.item_video_layout, true);
        baseViewHolder.setGone(R.id.item_img_layout, false);
        if (beanEnjoy.sec_dynamic_url != null && beanEnjoy.sec_dynamic_url.size() > 0) {
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(0)), (ImageView) baseViewHolder.getView(R.id.enjoy_video_item), Options.getListOption());
        }
    }

    /**
     * Wraps each URL string in a CommunityListItem in the same order, producing the item type the
     * picture viewer takes; an empty list yields an empty result.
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
     * Single receiver for like, share and more taps; each handler null-checks it, so those taps do
     * nothing until it is set.
     */
    private IServerDynamicClickListener serverDynamicClickListener;

    public void setServerDynamicClickListener(IServerDynamicClickListener serverDynamicClickListener) {
        this.serverDynamicClickListener = serverDynamicClickListener;
    }

    /**
     * Each method receives the tapped post and its converted row position.
     */
    public interface IServerDynamicClickListener {
        //赞
        void zan(ServerDynamicBean entity, int position);

        //分享
        void share(ServerDynamicBean entity, int position);

        //更多
        void more(ServerDynamicBean entity, int position);
    }
}
