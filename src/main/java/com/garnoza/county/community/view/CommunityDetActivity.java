/*
 * Shows one community post: a header with the author, text, image grid or video, and likes, above
 * a paged comment list that can load more. The post passed in the intent supplies the post type
 * and id that key every presenter request. The details reply fills the header, stores the post in
 * detinfo, and then asks for the like list and the first comment page, whose replies fill the like
 * grid and the shared data list. Follow, like, comment, reply and share actions go to the
 * presenter, and their callbacks update detinfo and the views in place. EventBus registration,
 * which spans onCreate to onDestroy, carries follow changes and share results from outside.
 */
package com.garnoza.county.community.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.UMShareAPI;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.community.adapter.CommunityDetAdapter;
import com.garnoza.county.community.adapter.CommunityDetImgAdatper;
import com.garnoza.county.community.adapter.CommunityLikedapter;
import com.garnoza.county.community.bean.CommunityDetLikeBean;
import com.garnoza.county.community.bean.CommunityDetListBean;
import com.garnoza.county.community.bean.CommunityDetitemBean;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.community.bean.CommunityListItem;
import com.garnoza.county.community.listener.CommunityDetListener;
import com.garnoza.county.community.presenter.CommunityDetPresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.release.view.listener.OnTransitionListener;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.DialogUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.SimpleDialog;
import com.garnoza.county.util.TextHighLight;
import com.garnoza.county.util.Tools;
import com.garnoza.county.view.AspectFrameLayout;
import com.garnoza.county.view.ChildGridView;
import com.garnoza.county.view.CircleImageView;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Post type "2" drives the video player, fullscreen toggling and playback lifecycle calls; type
 * "1" drives the image grid; other types show text only.
 */
@SuppressWarnings("WrongConstant")
public class CommunityDetActivity extends BaseMvpActivity<CommunityDetPresenter> implements CommunityDetListener, OnLoadMoreListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Transition name given to video_player so that a shared-element enter transition can match
     * the player view.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    private ImageView community_det_user_follow;
    private TextView community_det_user_name;
    private TextView community_det_user_time;
    private TextView community_det_from_name;
    private CircleImageView community_det_user_img;
    private ImageView grid_enjoy_details_likelist;
    private TextView tv_enjoy_details_content;
    private ChildGridView grid_enjoy_details;
    private ChildGridView grid_enjoy_like;
    private TextView tv_enjoy_details_likeNum;
    private ImageView ic_enjoy_details_iflike;
    private RelativeLayout grid_enjoy_layout;
    @BindView(R.id.linear_enjoy_details_comm)
    LinearLayout linear_enjoy_details_comm;
    @BindView(R.id.view_open_comm)
    TextView view_open_comm;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer video_player;//播放器
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_operation)
    ImageView iv_operation;
    @BindView(R.id.iv_coll)
    ImageView iv_coll;
    @BindView(R.id.fl_share)
    FrameLayout fl_share;
    @BindView(R.id.view_coll)
    FrameLayout view_coll;
    @BindView(R.id.fl_news_comment)
    FrameLayout fl_news_comment;
    @BindView(R.id.tv_news_comment_count)
    TextView tv_news_comment_count;
    /**
     * Built in initData over the same data list that setCommunityComment later clears, appends to
     * and notifies.
     */
    private CommunityDetAdapter adapter;
    /**
     * Backs the comment adapter by reference, so changes here show up only after
     * notifyDataSetChanged.
     */
    private List<CommunityDetListBean> data = new ArrayList<>();
    /**
     * Stays null until a non-empty like list arrives or the first like succeeds, and zanSuccess
     * checks for that before adding the viewer.
     */
    private CommunityLikedapter likedapter;
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * A single dialog created on first use and shared by the comment and reply paths, which
     * reassign its button listeners on each open.
     */
    private SimpleDialog dialog;
    /**
     * Read from the "key" extra; its type selects the video or image layout and its bbs_id keys
     * the presenter requests.
     */
    private CommunityHotBean beanEnjoy;//当前信息数据
    /**
     * Null until a details reply with a non-empty bbs_id arrives, so the click handlers that use
     * it check it first.
     */
    private CommunityDetitemBean detinfo;//帖子详情

    @BindView(R.id.layout_empty)
    AspectFrameLayout layout_empty;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Created only for video posts in setInitData, and released in onDestroy when present.
     */
    private OrientationUtils orientationUtils;//屏幕方向工具
    private boolean isTransition;
    @BindView(R.id.item_close)
    ImageView item_close;
    /**
     * Holds the shared-element enter transition found by addTransitionListener.
     */
    private Transition transition;

    @Override
    public int setViewLayout() {
        return R.layout.activity_community_det;
    }

    @Override
    public void initBindView() {
        // Binding must come before any @BindView field below is touched, or those fields are still
        // null.
        ButterKnife.bind(this);
        beanEnjoy = (CommunityHotBean) getIntent().getSerializableExtra("key");
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        view_open_comm.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        item_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing "key" extra ends the activity here. onPause and onResume later read
        // beanEnjoy.type with no null check.
        if (beanEnjoy == null) {
            toast("该条信息已被删除");
            finish();
        } else {

            // With no network, the empty view is shown, and tapping it loads the post only once a
            // connection exists; a tap while offline just shows a toast and leaves the view up.
            if (!AppUtils.isNetwork(mContext)) {
                ll_empty.setVisibility(View.VISIBLE);
                ll_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AppUtils.isNetwork(mContext)) {
                            DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                        } else {
                            // Data is requested before the empty view is hidden, so a second tap
                            // cannot reach here once it is gone.
                            setInitData();
                            ll_empty.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                setInitData();
            }
        }
    }

    /**
     * 显示视频
     */
    private void setInitData() {
        // Video setup runs only for type "2", but every type falls through to the details request
        // at the end.
        if (beanEnjoy.type.equals("2")) {

            video_player.setVisibility(View.VISIBLE);
            // Builds the cover image from the first image URL when there is one; with no URLs the
            // thumbnail stays blank.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (beanEnjoy.img_url != null && beanEnjoy.img_url.size() > 0)
                AppImageLoader.getInstance().displayImage((Activity) mContext, beanEnjoy.img_url.get(0), imageView, Options.getEmptyOption());
            video_player.setThumbImageView(imageView);
            // Hides the player's own back button, so leaving the screen goes through iv_back or
            // onBackPressed.
            video_player.getBackButton().setVisibility(View.GONE);
            orientationUtils = new OrientationUtils(this, video_player);

            // Fullscreen is done inside this layout rather than by the player: the first tap hides
            // the comment bar and stretches the player to fill the parent, and the next tap
            // restores the 230dp height. onBackPressed repeats the restore step, so the two must
            // stay in step.
            video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isVideoFullScree) {
                        isVideoFullScree = false;
                        linear_enjoy_details_comm.setVisibility(View.VISIBLE);
                        video_player.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(230)));
                    } else {
                        isVideoFullScree = true;
                        linear_enjoy_details_comm.setVisibility(View.GONE);
                        video_player.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            video_player.setIsTouchWiget(true);
            // initTransition decides whether startPlayLogic runs at once or after the enter
            // transition ends.
            initTransition();
        }
        //设置顶部视图数据
        mvpPresenter.setInfoData(beanEnjoy.bbs_id);
    }

    @Override
    public void initData() {
        // Matches the early finish in initBindView, where no post was passed and there is nothing
        // to build.
        if (beanEnjoy == null) return;
        // Header inflated without a parent and added to the recycler as a header view; the fields
        // set from it are what the presenter callbacks later fill.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_community_det_info, null);
        community_det_user_img = headView.findViewById(R.id.community_det_user_img);
        community_det_user_name = headView.findViewById(R.id.community_det_user_name);
        community_det_user_time = headView.findViewById(R.id.community_det_user_time);
        community_det_from_name = headView.findViewById(R.id.community_det_from_name);
        community_det_user_follow = headView.findViewById(R.id.community_det_user_follow);
        community_det_user_img.setOnClickListener(this);
        community_det_user_name.setOnClickListener(this);
        community_det_user_follow.setOnClickListener(this);
        grid_enjoy_details_likelist = headView.findViewById(R.id.grid_enjoy_details_likelist);
        grid_enjoy_details_likelist.setOnClickListener(this);
        tv_enjoy_details_content = headView.findViewById(R.id.tv_enjoy_details_content);
        grid_enjoy_details = headView.findViewById(R.id.grid_enjoy_details);
        tv_enjoy_details_likeNum = headView.findViewById(R.id.tv_enjoy_details_likeNum);
        grid_enjoy_like = headView.findViewById(R.id.grid_enjoy_like);
        grid_enjoy_layout = headView.findViewById(R.id.grid_enjoy_layout);
        ic_enjoy_details_iflike = headView.findViewById(R.id.ic_enjoy_details_iflike);
        ic_enjoy_details_iflike.setOnClickListener(this);
        recyclerView.addHeaderView(headView);
        // The post type is handed to the adapter, which gets the same data list instance that the
        // comment callbacks mutate.
        adapter = new CommunityDetAdapter(data, beanEnjoy.type);
        recyclerView.setAdapter(adapter);
        // This footer gates onLoadMore and is reset to GONE each time a comment page arrives.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        adapter.setOnItemClickListener(this);
        iv_operation.setOnClickListener(this); // 分享

    }

    @Override
    protected CommunityDetPresenter createPresenter() {
        // Builds the presenter for this screen, passing this activity as both the context and the
        // listener argument.
        return new CommunityDetPresenter(this, this);
    }

    /**
     * On API 21 and up with isTransition set, the enter transition is postponed while the player
     * gets its transition name and a listener that starts playback at its end; in any other case
     * playback starts at once.
     */
    private void initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(video_player, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            video_player.startPlayLogic();
        }
    }

    /**
     * 添加动画
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        boolean result = false;
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    video_player.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            result = true;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only video posts set up the player, so only they pause it; onResume mirrors this.
        if (beanEnjoy.type.equals("2")) video_player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (beanEnjoy.type.equals("2")) video_player.onVideoResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister at the start of onDestroy, so events stop
        // before teardown.
        EventBus.getDefault().register(this);
    }

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        // beanEnjoy can be null when initBindView finished early, hence the check before reading
        // its type.
        if (beanEnjoy != null && beanEnjoy.type.equals("2"))
            if (orientationUtils != null)
                orientationUtils.releaseListener();

        // Releases the share API instance taken with UMShareAPI.get for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * In-layout fullscreen flag, set by the fullscreen button and read by onBackPressed to decide
     * whether back exits fullscreen or leaves.
     */
    private boolean isVideoFullScree = false;

    @Override
    public void onBackPressed() {
        // For a video post, back in fullscreen only restores the 230dp layout and keeps the
        // activity. Otherwise it drops the player callbacks and releases the shared media player,
        // then either uses the normal back path when a transition is in use or finishes after 500
        // ms with a fade. Other post types go straight back.
        if (beanEnjoy.type.equals("2")) {
            if (isVideoFullScree) {
                isVideoFullScree = false;
                linear_enjoy_details_comm.setVisibility(View.VISIBLE);
                video_player.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(230)));
            } else {
                video_player.setVideoAllCallBack(null);
                GSYVideoManager.instance().releaseMediaPlayer();
                if (isTransition && Build.VERSION.SDK_INT >= 21) {
                    super.onBackPressed();
                } else {
                    // The 500 ms delay separates the player release from finish, which then swaps
                    // in the fade-in and fade-out animations.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    }, 500);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setCommunityDetinfo(CommunityDetitemBean detinfo) {
        // A null reply or an empty bbs_id shows the deleted-post empty view and leaves detinfo
        // null, so the like, follow, comment and share handlers that check it do nothing.
        if (detinfo == null || TextUtils.isEmpty(detinfo.bbs_id)) {
            ll_empty.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("该帖子已被删除");
        } else {
            //设置关注状态，是否是当前用户查看
            this.detinfo = detinfo;
            Log.d("setFollow", "setFollow:" + detinfo.follow_status);
            linear_enjoy_details_comm.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Follow status "0" shows the not-followed icon, "1" the followed icon, and any other
            // value a third icon.
            if ("0".equals(detinfo.follow_status)) {
                community_det_user_follow.setImageResource(R.mipmap.n_guanzhu);
            } else if ("1".equals(detinfo.follow_status)) {
                community_det_user_follow.setImageResource(R.mipmap.y_guanzhu);
            } else {
                community_det_user_follow.setImageResource(R.mipmap.ic_inter_attention);
            }
            // Hides the follow button when the current user id equals the post author's uid, since
            // there is no one else to follow.
            if (UserManager.getInstance().getUserId().equals(beanEnjoy.uid)) {
                community_det_user_follow.setVisibility(View.GONE);
            } else {
                community_det_user_follow.setVisibility(View.VISIBLE);
            }

            // The video URL comes from the details reply and goes through URLBuilder.getImagePath
            // before setUp, and playback starts again here.
            if (beanEnjoy.type.equals("2")) {
                video_player.setUp(URLBuilder.getImagePath(detinfo.video_url), true, "");
                video_player.startPlayLogic();
            }

            //设置数据
            AppImageLoader.getInstance().displayImage((Activity) mContext, URLBuilder.getImagePath(detinfo.head_img), community_det_user_img, Options.getHeadOptions());
            community_det_user_name.setText(detinfo.username);
            // create_time is joined with an empty string so that DateUtil gets a String to format
            // with the ymdhms pattern.
            String time = DateUtil.timesdate(detinfo.create_time + "", DateUtil.ymdhms);
            community_det_user_time.setText(time);
            if (TextUtils.isEmpty(detinfo.content)) {
                tv_enjoy_details_content.setVisibility(View.GONE);
            } else {
                // TextHighLight builds a spannable from the content and topic_id;
                // LinkMovementMethod is set so that any clickable spans in it respond to taps.
                SpannableStringBuilder builder = TextHighLight.matcherSearchContent(context, detinfo.content, detinfo.topic_id, context.getResources().getColor(R.color.login_code_tv), null);
                tv_enjoy_details_content.setText(builder);
                tv_enjoy_details_content.setMovementMethod(LinkMovementMethod.getInstance());
            }
            //设置图片
            if (beanEnjoy.type.equals("1")) {
                grid_enjoy_details.setVisibility(View.VISIBLE);

                if (detinfo.img_url != null && detinfo.img_url.size() > 0) {
                    List<CommunityListItem> thumb = new ArrayList<>();
                    // Wraps each URL in a CommunityListItem via toString, so the grid adapter and
                    // PicDetailActivity share one list.
                    for (int i = 0; i < detinfo.img_url.size(); i++) {
                        CommunityListItem item = new CommunityListItem();
                        item.setUrl(detinfo.img_url.get(i).toString());
                        thumb.add(item);
                    }
                    CommunityDetImgAdatper adatper = new CommunityDetImgAdatper(mContext, thumb);
                    // Column count follows the image count, capped at three: 1 image gives 1
                    // column, 2 give 2, and 4 give 3 columns over two rows.
                    if (detinfo.img_url.size() == 1) {
                        grid_enjoy_details.setNumColumns(1);
                    } else if (detinfo.img_url.size() == 2) {
                        grid_enjoy_details.setNumColumns(2);
                    } else {
                        grid_enjoy_details.setNumColumns(3);
                    }
                    grid_enjoy_details.setAdapter(adatper);
                    // Opens the picture viewer on the full list at the tapped index.
                    grid_enjoy_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            PicDetailActivity.open(mContext, thumb, i);
                        }
                    });
                } else {
                    grid_enjoy_details.setVisibility(View.GONE);
                }

            } else {
                grid_enjoy_details.setVisibility(View.GONE);
            }
            //获取点赞列表
            mvpPresenter.loadZanList(beanEnjoy.bbs_id);
            // Page flag 0 requests the first page, and setCommunityComment clears data before
            // adding it.
            mvpPresenter.setComments(beanEnjoy.bbs_id, 0);
            //点赞数据
            if (detinfo.is_zan == 0) {
                ic_enjoy_details_iflike.setImageResource(R.mipmap.ic_like_neg);
            } else {
                ic_enjoy_details_iflike.setImageResource(R.mipmap.ic_like_act);
            }
        }
    }

    /**
     * The like count goes into detinfo.likeNum so zanSuccess can increment it: a count of 5 shows
     * "5个人赞过", and a later like shows 6. detinfo is set before loadZanList is called in
     * setCommunityDetinfo. A null bean only shows the zero text, and the like grid appears only
     * for a non-empty list.
     */
    @Override
    public void setCommunityDetLikeList(CommunityDetLikeBean bean) {
        if (bean != null) {
            detinfo.likeNum = bean.getData().count;
            tv_enjoy_details_likeNum.setText(detinfo.likeNum + "个人赞过");
            List<CommunityHotBean> likeList = bean.getData().data;
            if (likeList != null && likeList.size() > 0) {
                grid_enjoy_layout.setVisibility(View.VISIBLE);
                likedapter = new CommunityLikedapter(mContext, likeList);
                grid_enjoy_like.setAdapter(likedapter);
            } else {
                grid_enjoy_layout.setVisibility(View.GONE);
            }
        } else {
            tv_enjoy_details_likeNum.setText("0个人赞过");
        }
    }

    /**
     * Page type 0 replaces the list and any other type appends, so 10 comments on the first page
     * then 10 more gives 20 rows. The footer is hidden and load-more turned back on even when item
     * is null, which ends the LOADING state set by onLoadMore.
     */
    @Override
    public void setCommunityComment(int type, List<CommunityDetListBean> item) {
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        recyclerView.setLoadMoreEnabled(true);
        if (item != null) {
            if (type == 0) {
                data.clear();
            }
            data.addAll(item);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Only "200" counts as success: it reloads the first comment page and posts an
     * "e_message_community_comment" event carrying bbs_id to EventBus subscribers. Any other value
     * is ignored.
     */
    @Override
    public void setCommunityRefreshComment(String type) {
        if (type.equals("200")) {
            //评论成功，刷新列表
            mvpPresenter.setComments(beanEnjoy.bbs_id, 0);
            Intent intent = new Intent();
            intent.putExtra("bbs_id", beanEnjoy.bbs_id);
            EventBus.getDefault().post(new EventAction(intent, "e_message_community_comment"));
        }
    }

    /**
     * "0" switches the view and detinfo to followed, and any other value to not followed, so the
     * status flips and the next tap sends the new value to setFollow.
     */
    @Override
    public void setCommunityFollow(String type) {
        if (type.equals("0")) {
            community_det_user_follow.setImageResource(R.mipmap.y_guanzhu);
            detinfo.follow_status = "1";
        } else {
            community_det_user_follow.setImageResource(R.mipmap.n_guanzhu);
            detinfo.follow_status = "0";
        }
    }

    /**
     * Skipped while finishing or before details load. The first like on a post with no like list
     * creates an empty like adapter so the grid can appear, and the viewer's avatar is added only
     * when user info is available.
     */
    @Override
    public void zanSuccess() {

        if (!isFinishing() && detinfo != null) {
            detinfo.is_zan = 1;
            ic_enjoy_details_iflike.setImageResource(R.mipmap.ic_like_act);
            detinfo.likeNum += 1;
            tv_enjoy_details_likeNum.setText(detinfo.likeNum + "个人赞过");
            if (likedapter == null) {
                grid_enjoy_layout.setVisibility(View.VISIBLE);
                likedapter = new CommunityLikedapter(mContext, new ArrayList<CommunityHotBean>());
                grid_enjoy_like.setAdapter(likedapter);
            }
            if (UserManager.getInstance().getUserInfo() != null)
                likedapter.addLikeInfo(UserManager.getInstance().getUserId(), UserManager.getInstance().getUserInfo().head_img);
        }

    }


    /**
     * Runs only when the footer allows it and marks it LOADING. Without a network it still shows a
     * toast and sends the request; page flag 1 makes setCommunityComment append rather than
     * replace.
     */
    @Override
    public void onLoadMore() {
        if (mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY(recyclerView));
            }
            mvpPresenter.setComments(beanEnjoy.bbs_id, 1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.community_det_user_follow:
                //关注
            {
                // Following needs a logged-in user and loaded details; the current follow_status
                // and the author uid as text go to the presenter.
                if (UserManager.getInstance().loginVerify(mContext) && detinfo != null) {
                    mvpPresenter.setFollow(detinfo.follow_status, detinfo.uid + "");
                }
            }
            break;
            case R.id.community_det_user_img:
                // The avatar opens the author's homepage only after the login check, while the
                // name below opens the community page with no login check.
                if (UserManager.getInstance().loginVerify(mContext))
                    JumpMethod.jumpToPersonalHomePage(mContext, beanEnjoy.uid, view);
                break;
            case R.id.community_det_user_name://社区主页
                start(CommunityPersonalActivity.class, beanEnjoy.uid);
                break;
            case R.id.grid_enjoy_details_likelist://点赞列表
            {
                // The like list screen gets the post id under the "id" extra.
                Intent intent = new Intent(mContext, CommunityLikeListActivity.class);
                intent.putExtra("id", beanEnjoy.bbs_id);
                startActivity(intent);

            }
            break;
            case R.id.ic_enjoy_details_iflike://点赞
            {
                if (UserManager.getInstance().loginVerify(mContext) && detinfo != null) {
                    // An already-liked post shows a toast, and the return leaves onClick at once,
                    // with the same effect as the break.
                    if (detinfo.is_zan != 0) {
                        DMG.showNoamlToast("您已赞过");
                        return;
                    }
                    mvpPresenter.zan(detinfo.bbs_id);
                }
            }
            break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_operation:
                share();
                break;
            case R.id.view_open_comm: //评论
            {
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // The dialog is created once and reused. Its text is cleared and both buttons
                    // get new listeners on each open, so OK always posts to the target of the
                    // latest open.
                    if (dialog == null) {
                        dialog = (SimpleDialog) DialogUtil.showNdPublish(mContext);
                    }
                    dialog.show();
                    final EditText input = (EditText) dialog.getChildById(R.id.view_input);
                    input.setText("");
                    View cancle = dialog.getChildById(R.id.view_cancle);
                    View ok = dialog.getChildById(R.id.view_ok);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String comm = input.getEditableText().toString();
                            if (!TextUtils.isEmpty(comm)) {
                                // "0" as the target marks a top-level comment, where the reply
                                // path passes the comment author's uid. Empty text is ignored and
                                // the dialog stays open.
                                mvpPresenter.setPushComments(detinfo.bbs_id, "0", comm, CommunityDetActivity.this);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * Works only after details load. The title and content are both the post text, or
     * R.string.top_share when there is none. The base URL depends on whether the post is a video,
     * and query parameters are appended: post 15 viewed by user 7 gives base +
     * "tid=15&userid=7&share=0". The image is the first post image or an empty string.
     */
    private void share() {
        if (detinfo != null) {
            CommunityDetitemBean bean = detinfo;

            String title = TextUtils.isEmpty(bean.content) ? mContext.getString(R.string.top_share) : bean.content;
            String content = title;
            String url = beanEnjoy.type.equals("2") ? URLBuilder.getTopVideoHtmlUrl() : URLBuilder.getTopHtmlUrl();
            url += "tid=" + bean.bbs_id + "&userid=" + UserManager.getInstance().getUserId() + "&share=0";

            String img = "";
            if (bean.img_url != null && bean.img_url.size() > 0)
                img = URLBuilder.getImagePath(bean.img_url.get(0));
            ShareLogic shareLogic = new ShareLogic(mContext, title, content, URLBuilder.getImagePath(img), url);
            shareLogic.shareContentId = bean.bbs_id;

            // The report passed to the share flow carries this post id as the content id and the
            // author uid as text.
            shareLogic.startShare(new ReportImpl(new ReportImpl.Builder(this, mvpPresenter.getiNewsDetailModel(), "2").withContentId(bean.bbs_id).withObjUid(String.valueOf(bean.uid)).build()));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position has two subtracted before indexing data, so position 2 reads
        // data.get(0).
        final CommunityDetListBean item = data.get(position - 2);

        // Replying to one's own comment is refused with a toast; otherwise the shared dialog opens
        // with a "回复name:" hint for that commenter.
        if (item.getUid().equals(UserManager.getInstance().getUserId())) {
            Toast.makeText(mContext, "不能给自己评论", Toast.LENGTH_LONG).show();

        } else {

            if (dialog == null) {
                dialog = (SimpleDialog) DialogUtil.showNdPublish(mContext);
            }
            dialog.show();
            final EditText input = (EditText) dialog.getChildById(R.id.view_input);
            input.setText("");
            input.setHint("回复" + item.getName() + ":");
            View cancle = dialog.getChildById(R.id.view_cancle);
            View ok = dialog.getChildById(R.id.view_ok);
            //弹出输入法
            input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    input.requestFocus();
                    Tools.showInputMethod(input);

                }
            }, 300);

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String comm = input.getEditableText().toString();
                    if (!TextUtils.isEmpty(comm)) {
                        // A reply sends the commenter's uid as the target, where a top-level
                        // comment sends "0"; empty text is ignored.
                        mvpPresenter.setPushComments(detinfo.bbs_id, item.getUid(), comm, CommunityDetActivity.this);
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Asks the input method manager to show the keyboard for the given view and then toggles it.
     */
    public void openInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 2);
        inputManager.toggleSoftInput(2, 1);
    }

    /**
     * A follow change from elsewhere is applied only when its id is the post author's; detinfo is used
     * without a null check, so this assumes the details have already loaded.
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if ("e_message_public_dyanmic".equalsIgnoreCase(actiontag.getMessageTag())) {
            // Follow events that arrive while the activity is finishing are dropped before any
            // view or detinfo is touched.
            if (isFinishing()) {
                return;
            }
            if (actiontag.getIntent() != null) {
                boolean isFollow = actiontag.getIntent().getBooleanExtra("isFollow", false);
                String id = actiontag.getIntent().getStringExtra("id");
                // The event id is compared with the author uid turned into text, so only follow
                // changes for this post's author update the icon.
                if (!TextUtils.isEmpty(id) && id.equals(detinfo.uid + "")) {
                    if (isFollow) {
                        community_det_user_follow.setImageResource(R.mipmap.y_guanzhu);
                        detinfo.follow_status = "1";

                    } else {
                        community_det_user_follow.setImageResource(R.mipmap.n_guanzhu);
                        detinfo.follow_status = "0";
                    }
                }
            }
        }

        // After a share, the content id from the event is recorded as share history, whichever
        // post the event names.
        if ("e_message_share_success".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (actiontag.getIntent() != null) {
                String shareContentId = actiontag.getIntent().getStringExtra("shareContentId");
                if (!TextUtils.isEmpty(shareContentId)) {
                    mvpPresenter.addShareHistory(shareContentId);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share API so its share flow can finish after returning from
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
