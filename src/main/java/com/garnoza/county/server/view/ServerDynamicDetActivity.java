/*
 * Shows the detail screen for one service dynamic passed in through the Intent, with comments
 * listed below it and an embedded player when the dynamic is a video (type 2). initBindView reads
 * the bean from the Intent, configures the list and the player, and asks the presenter for the
 * detail by id. The detail delivered to setCommunityDetinfo becomes the first row (style 0) of the
 * shared data list, and a comment refresh follows. Comment pages arrive in setConnunityComment,
 * which on refresh clears the list and re-adds the detail row before appending. New comments and
 * replies go through one lazily created CommentDialog, and likes update a single row in place.
 */
package com.garnoza.county.server.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.newsgraphic.overlay.CommentDialog;
import com.garnoza.county.release.view.listener.OnTransitionListener;
import com.garnoza.county.server.adapter.ServerDynamicDetAdapter;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.bean.ServerDynamicBean;
import com.garnoza.county.server.listener.ServerDynamicDetListener;
import com.garnoza.county.server.presenter.ServerDynamicDetPresenter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务的动态详情
 */
public class ServerDynamicDetActivity extends SwipeBackMvpActivityBase<ServerDynamicDetPresenter> implements ServerDynamicDetListener, OnLoadMoreListener, View.OnClickListener,ServerDynamicDetAdapter.IServerDynamicDetClickListener {


    @BindView(R.id.view_open_comm)
    TextView view_open_comm;
    @BindView(R.id.linear_enjoy_details_comm)
    LinearLayout linear_enjoy_details_comm;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer video_player;
    @BindView(R.id.iv_operation)
    ImageView iv_operation;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private ServerDynamicDetAdapter adapter;
    /**
     * Backing list handed to the adapter in initData; every change here is followed by a notify
     * call on the adapter so the rows match.
     */
    private List<ServerCommentBean> data = new ArrayList<>();
    /**
     * Bean read from the Intent under "key"; lifecycle and back handling read sec_dynamic_type
     * from it without a null check, so the Intent must carry it.
     */
    private ServerDynamicBean beanEnjoy;

    /**
     * True while the player is stretched to MATCH_PARENT by the fullscreen button; no orientation
     * change happens, and onBackPressed reads this to shrink the player first.
     */
    private boolean isVideoFullScree = false;
    private OrientationUtils orientationUtils;
    /**
     * Detail received in setCommunityDetinfo; null until then, so addDynamicDetail adds no row
     * before the detail arrives.
     */
    private ServerDynamicBean detinfo;
    private LoadMoreFooterView mLoadMoreFooterView;
    private Transition transition;
    /**
     * When true on API 21+, playback waits for the shared element enter transition to finish
     * instead of starting at once.
     */
    private boolean isTransition; //是否按照有渐变的动画进行
    public final static String IMG_TRANSITION = "IMG_TRANSITION"; //渐变动画参数
    protected CommentDialog commentDialog;

    protected ProgressHUD progressHUD;
    @Override
    public int setViewLayout() {
        return R.layout.activity_community_det;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        //获取传递过来的动态数据
        beanEnjoy = (ServerDynamicBean) getIntent().getSerializableExtra("key");
        // Defaults to 0 when the caller sends no position; the presenter keeps it.
        int dynamicPosition = getIntent().getIntExtra("dynamicPosition",0);
        mvpPresenter.setDynamicPosition(dynamicPosition);
        recyclerView.setVisibility(View.VISIBLE);
        // Of the shared bottom bar a dynamic uses the comment entry only: collect and share stay hidden.
        linear_enjoy_details_comm.setVisibility(View.VISIBLE);
        findViewById(R.id.view_coll).setVisibility(View.GONE);
        findViewById(R.id.fl_share).setVisibility(View.GONE);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Type 2 marks a video dynamic; other types keep the player hidden.
        if (2 == beanEnjoy.sec_dynamic_type) {
            //初始化播放器
            video_player.setVisibility(View.VISIBLE);
            //增加封面
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the first image URL is used as the cover; with a null or empty list the thumb
            // stays a blank ImageView.
            if (beanEnjoy.sec_dynamic_url != null && beanEnjoy.sec_dynamic_url.size() > 0) {
                AppImageLoader.getInstance().displayImage((Activity) mContext,
                        URLBuilder.getImagePath(beanEnjoy.sec_dynamic_url.get(0)),
                        imageView, Options.getEmptyOption());
            }
            video_player.setThumbImageView(imageView);
            //隐藏返回按钮
            video_player.getBackButton().setVisibility(View.GONE);
            orientationUtils = new OrientationUtils(this, video_player);
            video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between a fixed 230dp height and filling the parent; LinearLayout
                    // params assume the player sits in a LinearLayout.
                    if (isVideoFullScree) {
                        isVideoFullScree = false;
                        video_player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(230)));
                    } else {
                        isVideoFullScree = true;
                        video_player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            video_player.setIsTouchWiget(true);
            initTransition();
            // With no video URL in the Intent bean, setup waits until setCommunityDetinfo supplies
            // one from the fetched detail.
            if (!TextUtils.isEmpty(beanEnjoy.bs_dms_video)) {
                //多参数的setUp   1.视频地址 2.是否开启缓存 3.代替了title网络视频播放的时候myLatLng可以按地址的特殊性加在后面
                video_player.setUp(URLBuilder.getImagePath(beanEnjoy.bs_dms_video), true, "");
                video_player.startPlayLogic();
            }

        }


        view_open_comm.setOnClickListener(this);
        // Requests the full detail by id; the result comes back through setCommunityDetinfo.
        mvpPresenter.setDetData(beanEnjoy.sec_dynamic_id);
        iv_back.setOnClickListener(this);
        // INVISIBLE keeps the icon's space in the header while hiding it.
        iv_operation.setVisibility(View.INVISIBLE);

    }

    @Override
    public void initData() {
        // The type goes to the adapter as a string, e.g. 2 becomes "2".
        adapter = new ServerDynamicDetAdapter(data, String.valueOf(beanEnjoy.sec_dynamic_type));
        adapter.setiServerDynamicDetClickListener(this);
        recyclerView.setAdapter(adapter);
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

    }

    @Override
    protected ServerDynamicDetPresenter createPresenter() {
        return new ServerDynamicDetPresenter(this);
    }

    private void initTransition() {
        if (isTransition) { //只在5.0以上动画先开背景
            if (Build.VERSION.SDK_INT >= 21) {
                // The enter transition is postponed and resumed right away, but the listener added
                // in between ties the start of playback to the transition's end.
                postponeEnterTransition();
                ViewCompat.setTransitionName(video_player, IMG_TRANSITION);
                addTransitionListener();
                startPostponedEnterTransition();
            } else {
                //开始播放
                video_player.startPlayLogic();
            }
        } else {
            video_player.startPlayLogic();
        }
    }

    @TargetApi(21)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    //开始播放
                    video_player.startPlayLogic();
                    // Removing the listener after its first call keeps playback from being
                    // restarted by later transition ends.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume touch the player only for video dynamics, where it was set up.
        if (2 == beanEnjoy.sec_dynamic_type) {
            video_player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (2 == beanEnjoy.sec_dynamic_type) {
            video_player.onVideoResume();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (2 == beanEnjoy.sec_dynamic_type) {
            // orientationUtils exists only when the video branch of initBindView ran.
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (2 == beanEnjoy.sec_dynamic_type) {
            // For videos the first back press only leaves the stretched layout; the next one
            // releases the player and closes the screen.
            if (isVideoFullScree) {
                isVideoFullScree = false;
                video_player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(230)));
            } else {
                // Callbacks are detached before the GSYVideoManager player is released, so the
                // release does not report back into this closing screen.
                video_player.setVideoAllCallBack(null);
                GSYVideoManager.instance().releaseMediaPlayer();
                if (isTransition && Build.VERSION.SDK_INT >= 21) {
                    super.onBackPressed();
                } else {
                    // Without the transition path the screen closes after a 500 ms delay with a
                    // fade animation.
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
    public void setCommunityDetinfo(ServerDynamicBean detinfo) {
        // A null detail leaves the list as is and shows a failure toast.
        if (detinfo != null) {
            mvpPresenter.collectionCount(detinfo.sec_dynamic_id);

            this.detinfo = detinfo;

            if (2 == beanEnjoy.sec_dynamic_type) {
                // The fetched URL is used only when the Intent bean had none, so a video already
                // playing is not set up again.
                if (TextUtils.isEmpty(beanEnjoy.bs_dms_video) && !TextUtils.isEmpty(detinfo.bs_dms_video)) {
                    //多参数的setUp   1.视频地址 2.是否开启缓存 3.代替了title网络视频播放的时候myLatLng可以按地址的特殊性加在后面
                    video_player.setUp(URLBuilder.getImagePath(detinfo.bs_dms_video), true, "");
                    video_player.startPlayLogic();
                }
            }
            // The detail row is added before the comment refresh; the refresh clears the list and
            // re-adds this row, keeping it at index 0.
            addDynamicDetail();
            adapter.notifyDataSetChanged();
            mvpPresenter.refreshComments(detinfo.sec_dynamic_id);
        } else {
            DMG.showNoamlToast("数据获取失败");
        }


    }

    private void addDynamicDetail() {
        if (detinfo != null && beanEnjoy != null) {
            ServerCommentBean bean = new ServerCommentBean();
            bean.serverDynamicBean = detinfo;
            bean.setStyleType(0);
            data.add(bean);
        }
    }

    @Override
    public void setConnunityComment(List<ServerCommentBean> item, boolean isRefresh) {
        // The footer is hidden and load-more re-enabled on every delivery, even when item is null.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        recyclerView.setLoadMoreEnabled(true);
        if (item != null) {
            // Example: a refresh with comments c1, c2 and c3 leaves data as [detail, c1, c2, c3];
            // a later page with c4 appends it after c3.
            if (isRefresh) {
                data.clear();
                addDynamicDetail();
            }
            data.addAll(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void insertCommentSuccess() {
        // Presenter results may arrive after the screen starts closing; those are ignored.
        if (isFinishing())
            return;
        DMG.showNoamlToast(getString(R.string.tv_95));
        //重置开关
        if (commentDialog != null) {
            // Re-enables the dialog's send action so another comment can be posted.
            commentDialog.resetPushEnabled();
        }
        // After a successful post the whole list is reloaded rather than inserting the new comment
        // locally.
        mvpPresenter.refreshComments(beanEnjoy.sec_dynamic_id);
    }

    @Override
    public void insertCommentError(String errorContent) {
        if (isFinishing())
            return;
        DMG.showNoamlToast(getString(R.string.tv_96));
        //重置开关
        if (commentDialog != null) {
            commentDialog.resetPushEnabled();
        }
    }

    @Override
    public void zanSuccess(int position) {
        if (isFinishing())
            return;
        // The like is applied locally without refetching: the row is marked liked and its count
        // goes up by one, e.g. 4 becomes 5.
        ServerCommentBean dynamicBean = adapter.getItem(position);
        dynamicBean.sec_comment_iszan = 1;
        dynamicBean.sec_comment_zan = dynamicBean.sec_comment_zan + 1;
        adapter.notifyItemChanged(position);
    }


    @Override
    public void onLoadMore() {
        // Requests more comments for this dynamic; they are delivered through setConnunityComment.
        mvpPresenter.setComments(beanEnjoy.sec_dynamic_id);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.view_open_comm:
                // Opening the comment box requires a logged-in user; loginVerify decides this.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // "0" as the parent id with empty target and reply name posts a top-level
                    // comment.
                    showInputDialog("0", "", "", 0, 1);
                }
                break;

        }
    }

    /**
     * 调起评论弹窗
     * @param subcommentid 评论父ID
     * @param target_id 回复评论的对象ID
     * @param replyName 回复的用户名称
     * @param type 0直接评论回复父ID，1点击评论回复子ID
     * @param position 操作的索引
     */
    protected void showInputDialog(String subcommentid, String target_id,String replyName, int type, int position) {
        // The dialog is created once and reused; its publish callback always posts against
        // beanEnjoy's id and passes the parent id, target and position on to the presenter.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mContext, new ICommentInputListener() {
                @Override
                public void publish(String subcommentid, String target_id, String content, int type, int position) {
                    mvpPresenter.insertComment(beanEnjoy.sec_dynamic_id, content,target_id,subcommentid, position);
                }
            });
        }
        commentDialog.show(subcommentid,target_id,replyName, type, position);
    }

    @Override
    public void zan(ServerCommentBean item,int position){
        // The row position travels to the presenter so zanSuccess can update that same row.
        mvpPresenter.zan(item.sec_comment_id,position);
    }

    @Override
    public void reply(ServerCommentBean item,int position){
        // A reply uses the tapped comment's id as parent and its author as target; type and
        // position are fixed at 0 and 1 whatever row was tapped.
        showInputDialog(item.sec_comment_id,item.sec_comment_userid,item.sec_comment_userid_name,0,1);
    }
}
