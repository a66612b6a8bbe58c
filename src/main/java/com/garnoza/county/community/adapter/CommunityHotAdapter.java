/*
 * Binds a mixed community feed in a RecyclerView, drawing each CommunityHotBean as a topic-picks
 * strip (type 0), a post card (type 1) or a topic header (type 2); convert chooses which. Post
 * cards wire taps to profile, detail, picture viewer, like, follow, delete and share actions.
 * Like, follow and delete call network models and, on success, edit the adapter's own list and
 * redraw it. Follow, delete and share also post EventAction messages on the default EventBus. The
 * shared context comes from the constructor or the first bind and is cast to Activity throughout,
 * and isFinishing gates the UI work in the network callbacks.
 */
package com.garnoza.county.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.community.bean.CustomLinkMovementMethod;
import com.garnoza.county.community.mode.CommunityDetModel;
import com.garnoza.county.community.mode.ICommunityDetModel;
import com.garnoza.county.community.mode.ICommunityModel;
import com.garnoza.county.community.mode.Model;
import com.garnoza.county.community.view.CommunityDetActivity;
import com.garnoza.county.community.view.CommunityListActivity;
import com.garnoza.county.community.view.CommunityTopicListActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.newsgraphic.mode.NewsDetailImpl;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.Result2Bean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.TextHighLight;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Item types must match the bean's getItemType: both constructors map 0, 1 and 2 to layouts, and
 * any other type falls through convert's default and is left unbound.
 */
public class CommunityHotAdapter extends BaseMultiItemQuickAdapter<CommunityHotBean, BaseViewHolder> {
    /**
     * Used for intents, resources, image loads and the isFinishing check; every cast to Activity
     * assumes it is one.
     */
    private Context context;
    /**
     * Created on the first follow tap and reused for later ones.
     */
    private UserModel userModel;
    /**
     * Created on the first like request and reused for later ones.
     */
    private CommunityDetModel communityDetModel;
    /**
     * Only the context constructor sets this. With the list-only constructor, deletes build a
     * fresh ICommunityModel and successful shares skip recording share history.
     */
    private Model model;
    /**
     * Compared with a post's author id on avatar taps; when the two are equal, the tap does
     * nothing.
     */
    private String uid;
    /**
     * Passed to TextHighLight together with each post's own topic_id when post text is
     * highlighted.
     */
    private String topIcID;
    //关注 是否显示
    private boolean followFlag = true;

    /**
     * Sets context directly, so image loads and isFinishing work before any row is bound, and
     * creates the model used for deletes and share history.
     */
    public CommunityHotAdapter(Context context, List<CommunityHotBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_enjoy_hot);
        addItemType(1, R.layout.item_enjoy_pic);
        addItemType(2, R.layout.item_community_list_top);
        model = new ICommunityModel();
    }

    public CommunityHotAdapter(List<CommunityHotBean> data) {
        super(data);
        // The base adapter holds no context yet at construction time, so convert takes it when the
        // first row is bound; the image loads and isFinishing later cast it to Activity.
        context = mContext;
        addItemType(0, R.layout.item_enjoy_hot);
        addItemType(1, R.layout.item_enjoy_pic);
        addItemType(2, R.layout.item_community_list_top);
    }


    /**
     * 设置id
     */
    public void setID(String uid) {
        // Read when an avatar is tapped, not when the row is bound, so a new value applies at once
        // to rows already on screen.
        this.uid = uid;
    }

    /**
     * Read at bind time, so rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void settopIcID(String topIcID) {
        this.topIcID = topIcID;
    }


    /**
     * Fills in context from the base adapter's mContext if no constructor supplied one, then
     * dispatches on view type. Context must be set before any branch runs, because each branch
     * casts it to Activity for image loads.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommunityHotBean item) {
        if (context == null) {
            context = mContext;
        }
        switch (helper.getItemViewType()) {
            case 0:
                setCommunityTop(helper, item);
                break;
            case 1:
                setCommunityContent(helper, item);
                break;
            case 2:
                setCommunityListTop(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 专题
     */
    private void setCommunityListTop(BaseViewHolder helper, CommunityHotBean item) {
        // Topic header row: the username is formatted into the R.string.topic template, while the
        // post, read and fan counts are set as the bean holds them, with no number conversion.
        helper.setText(R.id.tv_Community_name, mContext.getString(R.string.topic, item.username));
        helper.setText(R.id.tv_Community_content, item.content);
        AppImageLoader.getInstance().displayCircleImage((Activity) context,
                URLBuilder.getImagePath(item.head_img), (
                        ImageView) helper.getView(R.id.ic_Community_head), Options.getItemCommunityOption());
        Log.d("item.bbs_sum", "setCommunityListTop-->" + item.bbs_sum);
        helper.setText(R.id.tv_Community_post, item.bbs_sum);
        helper.setText(R.id.tv_Community_read, item.read_sum);
        helper.setText(R.id.tv_Community_Focus, item.fans_sum);

    }

    /**
     * 编辑推荐
     */

    private void setCommunityTop(BaseViewHolder helper, CommunityHotBean item) {
        // The bean carries featured topics in data, and at most four of them are shown. Each slot
        // below is filled only when the list is long enough, so with two topics, slots three and
        // four are not touched by this bind.
        final List<Community> data = item.getData();
        // The more link opens the full topic list no matter how many topics arrived.
        helper.setOnClickListener(R.id.community_top_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityTopicListActivity.class);
                context.startActivity(intent);
            }
        });
        // A null or empty list leaves all four slots as they were; the inner size check repeats
        // the outer one.
        if (data != null && data.size() > 0) {
            if (data.size() > 0) {
                // Each name is wrapped in # marks before AppUtils.subStr trims it with a limit of
                // 7, so the marks are part of the text being trimmed.
                helper.setText(R.id.community_top_tv_1, AppUtils.subStr("#" + data.get(0).getName() + "#", 7));
                // Only the first picture URL is used; a topic with no pictures leaves the image
                // view's current content in place.
                if (data.get(0).getPic_url() != null && data.get(0).getPic_url().size() > 0) {
                    AppImageLoader.getInstance().displayCircleImage((Activity) context, URLBuilder.getImagePath(data.get(0).getPic_url().get(0).toString()),
                            (ImageView) helper.getView(R.id.community_top_img_1), Options.getItemCommunityOption());
                }
                helper.setOnClickListener(R.id.community_top_layout_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommunityListActivity.class);
                        // The whole Community object goes to CommunityListActivity under key, so
                        // it must stay Serializable.
                        intent.putExtra("key", (Serializable) data.get(0));
                        context.startActivity(intent);

                    }
                });
            }
            if (data.size() > 1) {
                helper.setText(R.id.community_top_tv_2, AppUtils.subStr("#" + data.get(1).getName() + "#", 7));
                if (data.get(1).getPic_url() != null && data.get(1).getPic_url().size() > 0) {
                    AppImageLoader.getInstance().displayCircleImage((Activity) context, URLBuilder.getImagePath(data.get(1).getPic_url().get(0).toString()),
                            (ImageView) helper.getView(R.id.community_top_img_2), Options.getItemCommunityOption());
                }
                helper.setOnClickListener(R.id.community_top_layout_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommunityListActivity.class);
                        intent.putExtra("key", (Serializable) data.get(1));
                        context.startActivity(intent);

                    }
                });
            }
            if (data.size() > 2) {
                helper.setText(R.id.community_top_tv_3, AppUtils.subStr("#" + data.get(2).getName() + "#", 7));
                if (data.get(2).getPic_url() != null && data.get(2).getPic_url().size() > 0) {
                    AppImageLoader.getInstance().displayCircleImage((Activity) context, URLBuilder.getImagePath(data.get(2).getPic_url().get(0).toString()),
                            (ImageView) helper.getView(R.id.community_top_img_3), Options.getItemCommunityOption());
                }
                helper.setOnClickListener(R.id.community_top_layout_3, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommunityListActivity.class);
                        intent.putExtra("key", (Serializable) data.get(2));
                        context.startActivity(intent);

                    }
                });
            }
            // Fourth and last slot; topics past index 3 never appear in this strip.
            if (data.size() > 3) {
                helper.setText(R.id.community_top_tv_4, AppUtils.subStr("#" + data.get(3).getName() + "#", 7));
                if (data.get(3).getPic_url() != null && data.get(3).getPic_url().size() > 0) {
                    AppImageLoader.getInstance().displayCircleImage((Activity) context, URLBuilder.getImagePath(data.get(3).getPic_url().get(0).toString()),
                            (ImageView) helper.getView(R.id.community_top_img_4), Options.getItemCommunityOption());
                }
                helper.setOnClickListener(R.id.community_top_layout_4, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommunityListActivity.class);
                        intent.putExtra("key", (Serializable) data.get(3));
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 主体内容
     */
    private void setCommunityContent(BaseViewHolder baseViewHolder, final CommunityHotBean beanEnjoy) {
        // Post card: author, share count and avatar come first, and conventNumber formats the raw
        // counts for display.
        baseViewHolder.setText(R.id.tv_enjoy_name, beanEnjoy.username);
        baseViewHolder.setText(R.id.tv_share_comm, AppUtils.conventNumber(beanEnjoy.send_sum));
        AppImageLoader.getInstance().displayImage((Activity) context,
                URLBuilder.getImagePath(beanEnjoy.head_img), (
                        ImageView) baseViewHolder.getView(R.id.ic_enjoy_head), Options.getAnchorOptions());
        // Avatar taps require a logged-in user. With uid unset, every author's page opens; with
        // uid set, a tap on that same author's avatar does nothing.
        baseViewHolder.setOnClickListener(R.id.ic_enjoy_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (!TextUtils.isEmpty(uid)) {
                        if (uid.equals(beanEnjoy.uid)) {
                        } else {
                            JumpMethod.jumpToPersonalHomePage(mContext, beanEnjoy.uid, view);
                        }
                    } else {
                        JumpMethod.jumpToPersonalHomePage(mContext, beanEnjoy.uid, view);
                    }
                }
            }
        });
        // Empty text hides the content view. Otherwise the view is made visible again, since a
        // recycled holder may have hidden it for an earlier post, and the text is highlighted in
        // the login_code_tv color using the post's topic_id and topIcID.
        if (TextUtils.isEmpty(beanEnjoy.content)) {
            baseViewHolder.setGone(R.id.enjoy_content, false);
        } else {
            TextView enjoy_content = baseViewHolder.getView(R.id.enjoy_content);
            enjoy_content.setVisibility(View.VISIBLE);
            SpannableStringBuilder stringBuilder = TextHighLight.matcherSearchContent(context, beanEnjoy.content,
                    beanEnjoy.topic_id, context.getResources().getColor(R.color.login_code_tv), topIcID);
            enjoy_content.setText(stringBuilder);
            // Clickable spans in a TextView only receive taps when a movement method is set; this
            // is a shared instance.
            enjoy_content.setMovementMethod(CustomLinkMovementMethod.getInstance());
        }
        baseViewHolder.setText(R.id.tv_enjoy_comm, AppUtils.conventNumber(beanEnjoy.comment_sum));
        setLike(baseViewHolder, beanEnjoy);
        // create_time is concatenated into a string before formatting, so this line works whatever
        // type the bean field has.
        baseViewHolder.setText(R.id.tv_enjoy_time, DateUtil.getStandardDate(beanEnjoy.create_time + ""));
        // Location, like and follow/delete helpers each set both the shown and the hidden case, so
        // a recycled holder takes on this post's state.
        setPositionStatus(baseViewHolder, beanEnjoy);
        setFocusStatus(baseViewHolder, beanEnjoy);
        // Tapping the card body passes the bean itself to the detail screen under key.
        baseViewHolder.setOnClickListener(R.id.item_base_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityDetActivity.class);
                intent.putExtra("key", beanEnjoy);
                context.startActivity(intent);
            }
        });
        // Type 1 lays out pictures and type 2 a video cover. Any other or empty type leaves both
        // media areas as the holder last had them.
        if (!TextUtils.isEmpty(beanEnjoy.type)) {
            switch (beanEnjoy.type) {
                case "1":
                    setImgView(baseViewHolder, beanEnjoy);
                    break;
                case "2":
                    setVideoView(baseViewHolder, beanEnjoy);
                    break;
                default:
                    break;
            }
        }
        //分享的点击事件
        baseViewHolder.getView(R.id.tv_share_comm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(beanEnjoy);
            }
        });
    }


    /**
     * The icon and count come from is_zan: 0 shows the unliked icon and any other value the liked
     * one, both with 10 px padding from the text.
     */
    private void setLike(final BaseViewHolder baseViewHolder, final CommunityHotBean beanEnjoy) {
        final TextView tv_enjoy_good = baseViewHolder.getView(R.id.tv_enjoy_good);
        tv_enjoy_good.setText(AppUtils.conventNumber(beanEnjoy.zan_sum));
        if (beanEnjoy.is_zan == 0) {
            Drawable img_off = context.getResources().getDrawable(R.mipmap.ic_nd_good_neg);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tv_enjoy_good.setCompoundDrawables(img_off, null, null, null);
            tv_enjoy_good.setCompoundDrawablePadding(10);
        } else {

            Drawable img_off = context.getResources().getDrawable(R.mipmap.praise_like_y_bg);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tv_enjoy_good.setCompoundDrawables(img_off, null, null, null);
            tv_enjoy_good.setCompoundDrawablePadding(10);
        }

        tv_enjoy_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // The data index is the holder's adapter position minus 2. For example, a
                    // holder at adapter position 5 updates getData() index 3 when the like
                    // succeeds.
                    int position = baseViewHolder.getAdapterPosition() - 2;
                    setCommunityIsLike(beanEnjoy.is_zan, position, beanEnjoy.bbs_id, beanEnjoy, tv_enjoy_good);
                }
            }
        });


    }

    private void setLikeEventAction(boolean isFollow, String id) {
        Intent intent = new Intent();
        intent.putExtra("isLike", isFollow);
        intent.putExtra("id", id);
    }

    /**
     * Only an unliked post (type 0) sends a request; for an already liked post, the only action in
     * this method is a toast.
     */
    private void setCommunityIsLike(int type, final int position, String bbs_id, final CommunityHotBean beanEnjoy, final TextView tv_enjoy_good) {
        if (type == 0) {
            if (communityDetModel == null) {
                communityDetModel = new ICommunityDetModel();
            }
            communityDetModel.communityZan(UserManager.getInstance().getApiToken(),
                    UserManager.getInstance().getUserId(), bbs_id, new ResListener<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean o) {
                            // On success with checkResult true, the row at position is marked
                            // liked and given the bound bean's count plus one (12 becomes 13), and
                            // only that row is redrawn.
                            if (!isFinishing()) {
                                if (checkResult(o)) {
                                    getData().get(position).is_zan = 1;
                                    getData().get(position).zan_sum = beanEnjoy.zan_sum + 1;   //加1
                                    notifyItemChanged(position);
                                }
                            }
                        }

                        @Override
                        public void errorContent(String errorContent) {
                            super.errorContent(errorContent);
                            // Errors show a one-button dialog unless the activity is finishing.
                            if (!isFinishing()) {
                                DialogUtils.showTipDialogOneButtonNoTitle(mContext, errorContent,
                                        mContext.getString(R.string.http_error_confirm), null);
                            }
                        }
                    });

        } else {
            Toast.makeText(context, "您已赞过", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The location row appears only when address is non-empty; both cases are set so recycled
     * holders stay correct.
     */
    private void setPositionStatus(BaseViewHolder baseViewHolder, CommunityHotBean beanEnjoys) {
        if (TextUtils.isEmpty(beanEnjoys.address)) {
            baseViewHolder.setGone(R.id.layout_position, false);
        } else {
            baseViewHolder.setGone(R.id.layout_position, true);
            baseViewHolder.setText(R.id.enjoy_positioning, beanEnjoys.address);
        }
    }

    /**
     * On the current user's own posts, the follow button gives way to a delete button. getUserId
     * must not return null here, because equals is called on it.
     */
    private void setFocusStatus(BaseViewHolder baseViewHolder, final CommunityHotBean beanEnjoy) {
        if (UserManager.getInstance().getUserId().equals(beanEnjoy.uid)) {
            baseViewHolder.setVisible(R.id.tv_enjoy_attention, false);
            baseViewHolder.setVisible(R.id.tv_enjoy_del, true);
            // The delete position is fixed at bind time through RecycleViewUtil, so it is the
            // row's mapped layout position as it was then, not when the dialog is confirmed.
            final int position = RecycleViewUtil.getILayoutPosition(baseViewHolder.getLayoutPosition());
            baseViewHolder.getView(R.id.tv_enjoy_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().loginVerify(mContext)) {
                        // Deleting asks for confirmation first: only the right button deletes, and
                        // the left button's handler does nothing.
                        DialogUtils.showTipDialogNoTitle(mContext, mContext.getString(R.string.tv_112),
                                mContext.getString(R.string.bind_cancel),
                                mContext.getString(R.string.bind_confirm), new
                                        TipDialog.OnDialogBtnClickListener() {
                                            @Override
                                            public void onLeftBtnClicked(TipDialog paramTipDialog) {

                                            }

                                            @Override
                                            public void onRightBtnClicked(TipDialog paramTipDialog) {
                                                delCommunity(position, beanEnjoy);
                                            }
                                        });
                    }
                }
            });
        } else {
            baseViewHolder.setVisible(R.id.tv_enjoy_del, false);
            // With followFlag false, the follow button is hidden on others' posts. Otherwise its
            // icon follows follow_status, with 0, 1 and any other value each getting their own
            // icon.
            if (!followFlag) {
                baseViewHolder.setVisible(R.id.tv_enjoy_attention, false);
            } else {
                baseViewHolder.setVisible(R.id.tv_enjoy_attention, true);
                if (beanEnjoy.follow_status == 0) {
                    baseViewHolder.setImageResource(R.id.tv_enjoy_attention, R.mipmap.n_guanzhu);
                } else if (beanEnjoy.follow_status == 1) {
                    baseViewHolder.setImageResource(R.id.tv_enjoy_attention, R.mipmap.y_guanzhu);
                } else {
                    baseViewHolder.setImageResource(R.id.tv_enjoy_attention, R.mipmap.ic_inter_attention);
                }
                baseViewHolder.setOnClickListener(R.id.tv_enjoy_attention, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserManager.getInstance().loginVerify(mContext)) {
                            // Request type 1 is sent when follow_status is 0 and type 2 for any
                            // other value, so a status of 3 is also sent as type 2.
                            int type = 1;
                            if (beanEnjoy.follow_status == 0) {
                                type = 1;
                            } else {
                                type = 2;
                            }
                            if (userModel == null) {
                                userModel = new UserModelImpl();
                            }
                            userModel.setFollow(context, beanEnjoy.uid, "", type, new ResListener<Result2Bean>() {
                                @Override
                                public void onSuccess(Result2Bean o) {
                                    super.onSuccess(o);
                                    if (!isFinishing()) {
                                        // A null result, null data or false status counts as
                                        // failure and goes through errorContent, which shows the
                                        // same dialog as a network error.
                                        if (o != null && o.data != null && o.data.status) {
                                            // isFollow must be decided before the loop below,
                                            // because that loop rewrites follow_status on this
                                            // same bean, which is one of the list's rows.
                                            boolean isFollow;
                                            if (beanEnjoy.follow_status == 0) {
                                                isFollow = true;
                                                DMG.showNoamlToast(mContext.getString(R.string.tv_106));
                                            } else {
                                                isFollow = false;
                                                DMG.showNoamlToast(mContext.getString(R.string.tv_107));
                                            }
                                            // Every post card by the same author gets the new
                                            // status; for example, three posts by uid 7 all switch
                                            // together, which is why the whole list is redrawn.
                                            // Type 1 rows must have a non-null uid for this equals
                                            // call.
                                            for (int i = 0; i < getData().size(); i++) {
                                                if (getData().get(i).getItemType() == 1 && getData().get(i).uid.equals
                                                        (beanEnjoy.uid)) {
                                                    if (isFollow) {
                                                        getData().get(i).follow_status = 1;
                                                    } else {
                                                        getData().get(i).follow_status = 0;
                                                    }
                                                }
                                            }
                                            // One post for the author, however many rows are his.
                                            setEventAction(isFollow, beanEnjoy.uid);
                                            notifyDataSetChanged();
                                        } else {
                                            errorContent("操作失败");
                                        }
                                    }
                                }

                                @Override
                                public void errorContent(String errorContent) {
                                    if (!isFinishing()) {
                                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    //判断删除

    private void delCommunity(final int position, final CommunityHotBean beanEnjoy) {
        // Falls back to a new ICommunityModel when the list-only constructor left model unset.
        Model delModel = model != null ? model : new ICommunityModel();
        delModel.delCommunity(UserManager.getInstance().getApiToken(), beanEnjoy.bbs_id, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (!isFinishing()) {
                    if (checkResult(o)) {
                        // The index is checked again because the list may have shrunk since the
                        // row was bound. When it is out of range, nothing is removed and no delete
                        // event with the bbs_id is posted.
                        if (position >= 0 && position < getData().size()) {
                            remove(position);
                            Intent intent = new Intent();
                            intent.putExtra("bbs_id", beanEnjoy.bbs_id);
                            EventBus.getDefault().post(new EventAction(intent, "e_message_community_del"));
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (!isFinishing()) {
                    //删除失败弹窗
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent,
                            context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Returns true when no context is set, so callbacks skip UI work. Otherwise it asks the
     * Activity; a context that is not an Activity would throw at this cast.
     */
    public boolean isFinishing() {
        boolean isFinishing = false;
        if (context != null) {
            Activity activity = (Activity) context;
            isFinishing = activity.isFinishing();
        } else {
            isFinishing = true;
        }
        return isFinishing;
    }

    /**
     * Posted once per follow change with the author id and the new state, however many rows were
     * updated.
     */
    private void setEventAction(boolean isFollow, String id) {
        Intent intent = new Intent();
        intent.putExtra("isFollow", isFollow);
        intent.putExtra("id", id);
        EventBus.getDefault().post(new EventAction(intent, "e_message_public_dyanmic"));
    }

    /**
     * Chooses a picture layout by count: null or 0 hides all three layouts, 1 and 2 use their own
     * layouts, and 3 or more use the three-picture layout. In that layout only the first three are
     * shown with a count label, so five pictures show three thumbnails and the label 5图.
     */
    private void setImgView(BaseViewHolder baseViewHolder, final CommunityHotBean beanEnjoy) {
        baseViewHolder.setGone(R.id.item_video_layout, false);
        baseViewHolder.setGone(R.id.item_img_layout, true);
        if (beanEnjoy.img_url == null) {
            baseViewHolder.setGone(R.id.enjoy_one_layout, false);
            baseViewHolder.setGone(R.id.enjoy_second_layout, false);
            baseViewHolder.setGone(R.id.enjoy_three_layout, false);
        } else {
            int value = beanEnjoy.img_url.size();
            if (value == 0) {
                baseViewHolder.setGone(R.id.enjoy_one_layout, false);
                baseViewHolder.setGone(R.id.enjoy_second_layout, false);
                baseViewHolder.setGone(R.id.enjoy_three_layout, false);
            } else if (value == 1) {
                baseViewHolder.setGone(R.id.enjoy_one_layout, true);
                baseViewHolder.setGone(R.id.enjoy_second_layout, false);
                baseViewHolder.setGone(R.id.enjoy_three_layout, false);
                AppImageLoader.getInstance().displayImage((Activity) context,
                        URLBuilder.getImagePath(beanEnjoy.img_url.get(0)), (
                                ImageView) baseViewHolder.getView(R.id.enjoy_one_item_1), Options.getListOption());
                // Each tap opens the picture viewer on the full list at the tapped picture's
                // index. With five pictures, the third thumbnail opens index 2 of all five.
                baseViewHolder.setOnClickListener(R.id.enjoy_one_item_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.img_url), 0, view);
                    }
                });
            } else if (value == 2) {
                baseViewHolder.setGone(R.id.enjoy_one_layout, false);
                baseViewHolder.setGone(R.id.enjoy_second_layout, true);
                baseViewHolder.setGone(R.id.enjoy_three_layout, false);
                AppImageLoader.getInstance().displayImage((Activity) context,
                        URLBuilder.getImagePath(beanEnjoy.img_url.get(0)), (
                                ImageView) baseViewHolder.getView(R.id.enjoy_second_item_1), Options.getListOption());
                AppImageLoader.getInstance().displayImage((Activity) context,
                        URLBuilder.getImagePath(beanEnjoy.img_url.get(1)), (
                                ImageView) baseViewHolder.getView(R.id.enjoy_second_item_2), Options.getListOption());
                baseViewHolder.setOnClickListener(R.id.enjoy_second_item_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.img_url), 0, view);
                    }
                });
                baseViewHolder.setOnClickListener(R.id.enjoy_second_item_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.img_url), 1, view);
                    }
                });
            } else {
                baseViewHolder.setGone(R.id.enjoy_one_layout, false);
                baseViewHolder.setGone(R.id.enjoy_second_layout, false);
                baseViewHolder.setGone(R.id.enjoy_three_layout, true);
                AppImageLoader.getInstance().displayImage((Activity) context,
                        URLBuilder.getImagePath(beanEnjoy.img_url.get(0)), (
                                ImageView) baseViewHolder.getView(R.id.enjoy_three_item_1), Options.getListOption());
                AppImageLoader.getInstance().displayImage((Activity) context,
                        URLBuilder.getImagePath(beanEnjoy.img_url.get(1)), (
                                ImageView) baseViewHolder.getView(R.id.enjoy_three_item_2), Options.getListOption());
                AppImageLoader.getInstance().displayImage((Activity) context,
                        URLBuilder.getImagePath(beanEnjoy.img_url.get(2)), (
                                ImageView) baseViewHolder.getView(R.id.enjoy_three_item_3), Options.getListOption());
                baseViewHolder.setText(R.id.enjoy_three_item_tv, value + "图");
                baseViewHolder.setOnClickListener(R.id.enjoy_three_item_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.img_url), 0, view);
                    }
                });
                baseViewHolder.setOnClickListener(R.id.enjoy_three_item_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.img_url), 1, view);
                    }
                });
                baseViewHolder.setOnClickListener(R.id.enjoy_three_item_3, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpMethod.JumpToPicDetail(mContext, getCommunityList(beanEnjoy.img_url), 2, view);
                    }
                });
            }
        }
    }

    /**
     * Video posts show only a cover taken from the first image URL. An empty list passes an empty
     * path to the loader, and a null list leaves the cover view untouched.
     */
    private void setVideoView(BaseViewHolder baseViewHolder, final CommunityHotBean beanEnjoy) {
        baseViewHolder.setGone(R.id.item_video_layout, true);
        baseViewHolder.setGone(R.id.item_img_layout, false);
        if (beanEnjoy.img_url != null) {
            if (beanEnjoy.img_url.size() > 0) {
                AppImageLoader.getInstance().displayImage((Activity) context,
                        URLBuilder.getImagePath(beanEnjoy.img_url.get(0)), (
                                ImageView) baseViewHolder.getView(R.id.enjoy_video_item), Options.getListOption());

            } else {
                AppImageLoader.getInstance().displayImage((Activity) context,
                        "", (
                                ImageView) baseViewHolder.getView(R.id.enjoy_video_item), Options.getListOption());

            }
        }

    }

    /**
     * 吧List<String>转化为类型 List<CommunityListItem>类型
     */
    private List<CommunityListItem> getCommunityList(List<String> images) {
        // Wraps each URL in a CommunityListItem, in order. images must not be null; this holds for
        // the callers, whose listeners exist only when img_url has at least one entry.
        List<CommunityListItem> list = new ArrayList<>();
        for (String str : images) {
            CommunityListItem communityListItem = new CommunityListItem();
            communityListItem.setUrl(str);
            list.add(communityListItem);
        }
        return list;
    }


    /**
     * 设置关注状态
     */
    public void setFollowFlag(boolean followFlag) {
        // Read at bind time, so rows already on screen change only after a rebind or a notify.
        this.followFlag = followFlag;
    }

    /**
     * The share text falls back to R.string.top_share when the post has no content, and the same
     * text serves as both title and body.
     */
    private void share(final CommunityHotBean bean) {
        String title;
        if (TextUtils.isEmpty(bean.content)) {
            title = mContext.getString(R.string.top_share);
        } else {
            title = bean.content;
        }
        final String content = title;
        String url;
        if ("2".equals(bean.type)) {
            url = URLBuilder.getTopVideoHtmlUrl();
        } else {
            url = URLBuilder.getTopHtmlUrl();
        }
        // The page base depends on type, with type 2 getting the video page. For example, bbs_id
        // 88 and user id 5 append tid=88&userid=5&share=0 to that base.
        url = url + "tid=" + bean.bbs_id + "&userid=" + UserManager.getInstance().getUserId() + "&share=0";
        // The image is the first picture's path, or empty for a post without pictures.
        String img = "";
        if (bean.img_url != null && bean.img_url.size() > 0) {
            img = URLBuilder.getImagePath(bean.img_url.get(0));
        }
        final String bbs_id = bean.bbs_id;
        ShareLogic shareLogic = new ShareLogic(mContext, title, content, URLBuilder.getImagePath(img),
                url);
        // The report is built with code 2 and the post's id and author id, and it casts mContext
        // to Activity.
        shareLogic.startShare(new ReportImpl(
                new ReportImpl.Builder((Activity) mContext, new NewsDetailImpl(), "2")
                        .withContentId(bean.bbs_id)
                        .withObjUid(String.valueOf(bean.uid))
                        .build()
        ));
        // On success, the share is announced on the bus with the post id and recorded in share
        // history only when model is set. Errors and cancels just show a toast naming the
        // platform.
        shareLogic.setUmShareListener(
                new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("shareContentId", bbs_id);
                        EventBus.getDefault().post(new EventAction(intent, "e_message_share_success"));
                        if (model != null) {
                            model.addShareHistory(bbs_id, null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
