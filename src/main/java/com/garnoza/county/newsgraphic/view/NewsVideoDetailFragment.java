/*
 * Shows one video news item: a player at the top, the news detail and comment list below it, and a
 * reply panel that slides in for a single comment. newInstance stores the news, its list position
 * and a start offset in the arguments. initView builds both lists and the player, and initData
 * reads the arguments and asks NewsVideoDetailPresenter to load. The presenter then calls back
 * into setNewsDetail, the loadMore methods and the follow callbacks. The player is built at most
 * once, guarded by isPlayFlag, and initNetView then chooses between an error view, a
 * mobile-network prompt and autoplay. New comments go to ReplyPresenter or to the main presenter,
 * depending on whether the reply panel is visible.
 */
package com.garnoza.county.newsgraphic.view;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.listener.SampleListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.newsgraphic.adapter.NewsDetailAdapter;
import com.garnoza.county.newsgraphic.adapter.ReplyDetailAdapter;
import com.garnoza.county.newsgraphic.bean.Comment;
import com.garnoza.county.newsgraphic.bean.NewsDetailBean;
import com.garnoza.county.newsgraphic.listener.ICommentInputListener;
import com.garnoza.county.newsgraphic.listener.INewsClickListener;
import com.garnoza.county.newsgraphic.listener.IReplyClickListener;
import com.garnoza.county.newsgraphic.listener.NewsVideoDetailListener;
import com.garnoza.county.newsgraphic.listener.ReplyListener;
import com.garnoza.county.newsgraphic.overlay.CommentDialog;
import com.garnoza.county.newsgraphic.presenter.NewsVideoDetailPresenter;
import com.garnoza.county.newsgraphic.presenter.ReplyPresenter;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.AspectFrameLayout;
import com.garnoza.county.view.EasyJCVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of NewsVideoDetailPresenter: it receives that presenter's results, requests more pages
 * for the main list, handles clicks on comment items, and handles follow taps on the detail
 * header.
 */
public class NewsVideoDetailFragment extends NewsDetailBaseFragment<NewsVideoDetailPresenter> implements NewsVideoDetailListener, BaseQuickAdapter.RequestLoadMoreListener, INewsClickListener, NewsDetailAdapter.OnNewsDetailFollowListener {
    private static final String TAG = NewsVideoDetailFragment.class.getSimpleName();
    /**
     * Made visible together with ll_empty when initData finds no network connection.
     */
    @BindView(R.id.layout_empty)
    AspectFrameLayout layout_empty;
    /**
     * Created disabled in initVideo, enabled once the first video is prepared, switched off while
     * the player's lock is on, and released in onDestroy.
     */
    private OrientationUtils orientationUtils;
    //视频播放
    @BindView(R.id.video_play)
    EasyJCVideoPlayer video_play;
    /**
     * Rebuilt every time initGsyVideoOption runs, which the isPlayFlag check in setVideoInfo
     * limits to a single run.
     */
    private GSYVideoOptionBuilder gsyVideoOption;
    @BindView(R.id.viewstub_mobile_network)
    ViewStub viewstub_mobile_network;
    @BindView(R.id.viewstub_play_error)
    ViewStub viewstub_play_error;
    /**
     * Stays null until mobileNetwork inflates its stub, so code that hides it must check for null
     * first.
     */
    private FrameLayout fl_video_network;
    @BindView(R.id.item_close)
    ImageView item_close;
    /**
     * Stays null until videoError inflates its stub; hideErrorView and showErrorView check for
     * null because of this.
     */
    private FrameLayout fl_video_play_error;
    private TextView tv_video_size;
    /**
     * Set to true in onPrepared; together with isPause it decides whether onConfigurationChanged
     * is passed on to the player.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume.
     */
    private boolean isPause;
    /**
     * Becomes true once player options have been built for a non-empty URL; after that
     * setVideoInfo does nothing, and onDestroy relies on it before calling release.
     */
    private boolean isPlayFlag;
    //播放完成
    @BindView(R.id.video_end_layout)
    FrameLayout video_end_layout;
    @BindView(R.id.video_restart)
    TextView video_restart;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_video_bg)
    ImageView iv_video_bg;
    /**
     * Wraps the presenter's own list, so the presenter changes the data and this fragment only
     * tells the adapter to refresh.
     */
    private NewsDetailAdapter adapter;
    /**
     * Drives the reply panel: the replies to one comment, liking and deleting them, and posting
     * replies inside the panel.
     */
    private ReplyPresenter commentPresenter;
    private ReplyDetailAdapter commentDetailAdapter;
    @BindView(R.id.rv_news_reply)
    RecyclerView rv_news_reply;
    @BindView(R.id.tv_non_existent)
    TextView tv_non_existent;//该新闻不存在
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;//空试图

    /**
     * Set by the share buttons in onClick just before initPermissions. share() posts straight to
     * this platform when it is non-null, and opens the share panel when it is null.
     */
    private SHARE_MEDIA share_media;

    @BindView(R.id.tv_news_reply_count)
    TextView tv_news_reply_count;

    @BindView(R.id.ll_news_reply)
    LinearLayout ll_news_reply;//评论详情

    /**
     * The keys "news", "videoPosition" and "seekOnStart" are read back by initData, the ll_empty
     * retry in onClick and setVideoInfo. For example, seekOnStart 15000 is later passed to
     * video_play.setSeekOnStart, while 0 leaves the start position alone.
     */
    public static NewsVideoDetailFragment newInstance(News news, int videoPosition, long seekOnStart) {
        NewsVideoDetailFragment fragment = new NewsVideoDetailFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("news", news);
        arg.putInt("videoPosition", videoPosition);
        arg.putLong("seekOnStart", seekOnStart);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected NewsVideoDetailPresenter createPresenter() {
        return new NewsVideoDetailPresenter(getActivity(), this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_news_video_detail;
    }

    /**
     * super.initView runs first so the base class can prepare rootView and the inherited views
     * before they are used here. disableLoadMoreIfNotFullPage stops BaseQuickAdapter from asking
     * for a second page when the first page does not fill the screen. Each share button is routed
     * to this fragment's onClick.
     */
    @Override
    protected void initView() {//新闻详情
        super.initView();
        adapter = new NewsDetailAdapter(mvpPresenter.getData());
        adapter.setiNewsClickListener(this);
        adapter.setNewsDetailFollowListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        TextView tv_video_share_friend = (TextView) rootView.findViewById(R.id.tv_video_share_friend);
        tv_video_share_friend.setOnClickListener(this);
        TextView tv_video_share_wx = (TextView) rootView.findViewById(R.id.tv_video_share_wx);
        tv_video_share_wx.setOnClickListener(this);
        TextView tv_video_share_qq = (TextView) rootView.findViewById(R.id.tv_video_share_qq);
        tv_video_share_qq.setOnClickListener(this);
        TextView tv_video_share_zone = (TextView) rootView.findViewById(R.id.tv_video_share_zone);
        tv_video_share_zone.setOnClickListener(this);
        TextView tv_video_share_sina = (TextView) rootView.findViewById(R.id.tv_video_share_sina);
        tv_video_share_sina.setOnClickListener(this);

        ll_empty.setOnClickListener(this);
        item_close.setOnClickListener(this);
        initVideo();
        initCommentReply();
    }

    /**
     * Without a network connection the empty overlays are shown and the presenter is never given
     * the news, so nothing loads until ll_empty is tapped; that retry repeats this same branch in
     * onClick. With a connection, the video from the list item is set up before the detail
     * request, and videoPosition falls back to -1 when it is missing.
     */
    @Override
    public void initData() {
        Bundle arg = getArguments();
        if (arg != null) {
            News news = (News) arg.getSerializable("news");
            if(!AppUtils.isNetwork(mContext)){
                ll_empty.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.VISIBLE);
            }else {
                if (null != news)
                    setVideoInfo(news.video_url, news.thumb);
                mvpPresenter.setNews(news);
                loadData();
                mvpPresenter.setVideoPosition(arg.getInt("videoPosition", -1));
                ll_empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the detail (title, counts, video URL) and the first page of comments together; the
     * replay button runs it again after a network error.
     */
    private void loadData() {
        mvpPresenter.loadNewsDetail();//新闻详情
        mvpPresenter.refreshData();
    }
    /**
     * The key listener only receives events while recyclerView has focus. A back key release goes
     * through onBackPressed, so it closes full screen or the reply panel before the host handles
     * it.
     */
    @Override
    protected void setListener() {
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return onBackPressed();
                }
                return false;
            }
        });
    }

    /**
     * Rotation stays off until a video is prepared, and the player stays hidden until initNetView
     * or startPlayVideo makes it visible and starts it. The fullscreen button switches orientation
     * through OrientationUtils.resolveByClick.
     */
    private void initVideo() {
        orientationUtils = new OrientationUtils(mContext, video_play);
        orientationUtils.setEnable(false);
        video_play.getBackButton().setVisibility(View.GONE);
        video_end_layout.setVisibility(View.GONE);
        video_restart.setOnClickListener(this);
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
            }
        });
        video_play.setVisibility(View.GONE);
    }

    /**
     * Sets up the second list, which holds the replies to one comment; it is filled only after
     * jumpCommentDetail gives ReplyPresenter a comment. Unlike the main list, a load-more request
     * here calls the presenter at once, with no delay.
     */
    private void initCommentReply() {

        commentPresenter = new ReplyPresenter(mContext, commentListener);
        commentDetailAdapter = new ReplyDetailAdapter(commentPresenter.getData(), 1);
        commentDetailAdapter.setiReplyClickListener(replyClickListener);
        commentDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.d(TAG, "下拉加载更多中......");
                commentPresenter.loadMoreData();
            }
        }, rv_news_reply);
        commentDetailAdapter.disableLoadMoreIfNotFullPage();

        rv_news_reply.setLayoutManager(new LinearLayoutManager(mContext));
        rv_news_reply.setAdapter(commentDetailAdapter);

        ImageView iv_news_close_reptly = (ImageView) rootView.findViewById(R.id.iv_news_close_reptly);
        iv_news_close_reptly.setOnClickListener(this);
    }

    /**
     * Receives results from ReplyPresenter. Each UI update is skipped once isFinishing() reports
     * true, so late network replies do not touch a view that is going away.
     */
    private ReplyListener commentListener = new ReplyListener() {
        @Override
        public void loadMoreEnd(boolean isRefresh, List<Comment> data) {
            if (!isFinishing()) {
                commentDetailAdapter.setNewData(data);
                commentDetailAdapter.loadMoreEnd();
            }
        }

        @Override
        public void loadMoreComplete(boolean isRefresh, List<Comment> data) {
            if (!isFinishing()) {
                commentDetailAdapter.setNewData(data);
                commentDetailAdapter.loadMoreComplete();
            }
        }

        @Override
        public void loadMoreFail(boolean isRefresh) {
            if (!isFinishing())
                commentDetailAdapter.loadMoreFail();
        }

        @Override
        public void refreshAdapter() {
            if (!isFinishing())
                commentDetailAdapter.notifyDataSetChanged();
        }

        @Override
        public void setZanSuccess() {

        }

        // Keeps the HUD in the inherited progressHUD field so that hideProgress can dismiss that
        // same instance.
        @Override
        public void showProgress() {
            if (!isFinishing())
                progressHUD = ProgressHUD.show(mContext, true);
        }

        @Override
        public void hideProgress() {
            if (!isFinishing())
                if (progressHUD != null)
                    progressHUD.dismiss();
        }

        // resetPushEnabled makes the dialog's send action usable again after a post succeeds;
        // insertError below does the same without the success toast.
        @Override
        public void insertHint() {
            if (!isFinishing()) {
                DMG.showNoamlToast(getString(R.string.news_comment_success));
                if (commentDialog != null) commentDialog.resetPushEnabled();
            }
        }

        @Override
        public void insertError() {
            if (!isFinishing())
                if (commentDialog != null) commentDialog.resetPushEnabled();
        }

        @Override
        public void setReplyCount(long replyCount) {
            if (isFinishing()) return;
        }
    };

    /**
     * Handles taps on items inside the reply panel. Likes are sent with a fixed 1 as the third
     * argument, and deletes go through ReplyPresenter with the item's position.
     */
    private IReplyClickListener replyClickListener = new IReplyClickListener() {
        @Override
        public void zan(Comment reply, int position, int type) {
            commentPresenter.zan(reply, type, 1);
        }

        @Override
        public void reply(Comment reply, int position) {

            // A reply inside the panel uses type 3, passes the panel's parent comment as
            // comment_id and the tapped item's author as the name; it needs the comment that
            // jumpCommentDetail set.
            if (commentPresenter.getComment() != null)
                showInputDialog(reply.comment_id, commentPresenter.getComment().comment_id, reply.comment_name, 3, position);//楼中楼回复
        }

        @Override
        public void delete(Comment reply, int position) {
            commentPresenter.deleteComment(reply.comment_id, position);
        }
    };

    /**
     * 视频URL
     *
     * @param video_url 视频地址
     * @param thumb     图片地址
     */
    private void setVideoInfo(String video_url, String thumb) {
        // Called from initData, the ll_empty retry and every setNewsDetail. Until a player has
        // been built, each call loads the thumbnail. Only a call with a non-empty URL builds the
        // player and sets the flag. Example: a list item with an empty video_url shows just the
        // thumbnail; when the detail arrives with a URL, this builds and starts the player, and
        // later calls return at once.
        if (!isPlayFlag) {
            if (!TextUtils.isEmpty(thumb))
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(thumb), iv_video_bg, Options.getVideoOption());
            if (!TextUtils.isEmpty(video_url)) {
                // Defaults to 0 when the arguments or the key are missing; initGsyVideoOption
                // applies only values above 0.
                long seekOnStart = 0L;
                Bundle arg = getArguments();
                if (arg != null) {
                    seekOnStart = arg.getLong("seekOnStart", 0L);
                }
                // The video URL goes through the same URLBuilder.getImagePath step as the
                // thumbnail, after parseNull.
                initGsyVideoOption(URLBuilder.getImagePath(AppUtils.parseNull(video_url)), seekOnStart);

                isPlayFlag = true;
            }
        }

    }

    /**
     * 初始化网络视图
     */
    private void initNetView() {
        // Has three outcomes: the retry error view when offline, a confirmation prompt on a mobile
        // connection, and immediate visible playback on Wi-Fi.
        if (!AppUtils.isNetwork(mContext)) {
            //无网络 提示
            videoError();
        } else {
            if (!AppUtils.isWifi(mContext)) {
                //非wifi 提示
                mobileNetwork();
            } else {
                //开始播放
                video_play.setVisibility(View.VISIBLE);
                video_play.startPlayLogic();
            }
        }
    }

    /**
     * 移动网络视图
     */
    private void mobileNetwork() {
        // Inflating replaces the stub with its layout, which is why the inner views are looked up
        // on rootView afterwards. The continue button plays through startPlayVideo, which checks
        // only for a network connection and not for Wi-Fi.
        viewstub_mobile_network.inflate();
        fl_video_network = (FrameLayout) rootView.findViewById(R.id.fl_video_network);
        tv_video_size = (TextView) rootView.findViewById(R.id.tv_video_size);
        Button btn_video_continue = (Button) rootView.findViewById(R.id.btn_video_continue);
        btn_video_continue.setOnClickListener(this);

        // Both format arguments of video_size are filled with empty strings.
        tv_video_size.setText(getString(R.string.video_size, "", ""));
    }

    private void setVideoSize() {
        if (null != tv_video_size) {
        }
    }

    private void hideMobileNetworkView() {
        if (null != fl_video_network) {
            fl_video_network.setVisibility(View.GONE);
        }
    }

    /**
     * 错误 （无网络）
     */
    private void videoError() {
        viewstub_play_error.inflate();
        fl_video_play_error = (FrameLayout) rootView.findViewById(R.id.fl_video_play_error);
        Button btn_video_replay = (Button) rootView.findViewById(R.id.btn_video_replay);
        btn_video_replay.setOnClickListener(this);
    }

    private void hideErrorView() {
        if (null != fl_video_play_error) {
            fl_video_play_error.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        if (null != fl_video_play_error) {
            fl_video_play_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks from the main presenter for the comment list. They mirror the reply-panel listener
     * but update the detail adapter.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh, List<Comment> data) {
        if (!isFinishing()) {
            adapter.setNewData(data);
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<Comment> data) {
        if (!isFinishing()) {
            adapter.setNewData(data);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing())
            adapter.loadMoreFail();
    }

    /**
     * The comment badge is changed only when comment_count is above 0, and is_collect == 1 marks
     * the item as collected. setVideoInfo runs again here so that a detail carrying the video URL
     * can build the player when the list item had none.
     */
    @Override
    public void setNewsDetail(NewsDetailBean.NewsDetail newsDetail, int position) {
        if (!isFinishing()) {
            if (newsDetail.comment_count > 0) {
                tv_news_comment_count.setVisibility(View.VISIBLE);
                tv_news_comment_count.setText(String.valueOf(newsDetail.comment_count));
            }
            setIsCollect(newsDetail.is_collect == 1);
            adapter.notifyDataSetChanged();
            setVideoInfo(newsDetail.video_url, newsDetail.thumb);
        }
    }

    /**
     * When the message is empty, the text already in tv_non_existent stays in place; the share
     * view is hidden in either case.
     */
    @Override
    public void newsNoExistent(String message) {
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(message))
                tv_non_existent.setText(message);
            tv_non_existent.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the options, applies them to video_play, sets the start offset, and only then calls
     * initNetView. That order means the offset and callbacks are in place before startPlayLogic
     * can run.
     */
    private void initGsyVideoOption(String url, long seekOnStart) {
        gsyVideoOption = new GSYVideoOptionBuilder();
        SampleListener sampleListener = new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(true);
                isPlay = true;
                StarLog.e(TAG,"开始播放");
                mvpPresenter.videoCount();
                mvpPresenter.addReadHistory();
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
            }

            // At the end of playback the player is hidden and video_end_layout is shown; its
            // video_restart button goes through startPlayVideo to play again and hide the overlay.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                //播放完成
                video_play.getStartButton().setVisibility(View.GONE);
                video_play.getBackButton().setVisibility(View.GONE);
                video_play.setBottomContainer();
                video_end_layout.setVisibility(View.VISIBLE);
                video_play.setVisibility(View.GONE);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            // Leaving full screen puts the screen back in portrait with backToProtVideo.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
            }
        };
        // Automatic rotation is off and full screen locks to landscape, so orientation changes
        // only through the fullscreen button and orientationUtils. The lock listener turns
        // rotation off while the lock is on, and back on when it is released.
        gsyVideoOption.setIsTouchWiget(true)        //设置播放过程中的时候是否可以滑动调整
                .setRotateViewAuto(false)           // 开启了才能横屏竖屏切换
                .setLockLand(true)                  // 一全屏就锁屏横屏
                .setShowFullAnimation(false)        //设置全屏动画
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(url)                        //播放视频
                .setCacheWithPlay(false)            // 边播放边缓存
                .setStandardVideoAllCallBack(sampleListener)//播放回调
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // 设置旋转
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(video_play);
        // An offset of 0 or less is not passed on, so playback starts from the beginning.
        if(seekOnStart > 0) {
            video_play.setSeekOnStart(seekOnStart);
        }
        initNetView();
    }

    @Override
    public void refreshAdapter() {
        if (!isFinishing())
            adapter.notifyDataSetChanged();
    }


    /**
     * Waits 500 ms before asking for the next page. The null check matters because the Runnable
     * may run after the presenter is gone.
     */
    @Override
    public void onLoadMoreRequested() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mvpPresenter) {
                    mvpPresenter.loadMoreData();
                }
            }
        }, 500);//0.5秒后开始加载
    }

    /**
     * First restores portrait, then exits window full screen and reports the key as consumed.
     * Otherwise it closes an open reply panel, also consumed, and in every other case returns
     * false so the caller handles back normally.
     */
    public boolean onBackPressed() {
        if (orientationUtils != null)
            orientationUtils.backToProtVideo();
        if (StandardGSYVideoPlayer.backFromWindowFull(mContext)) {
            return true;
        }
        if (ll_news_reply.getVisibility() == View.VISIBLE) {
            hideReplyDetail();
            return true;
        }
        return false;
    }

    /**
     * getCurPlay picks the full-screen player when one exists, so pausing and resuming act on
     * whichever player is showing.
     */
    @Override
    public void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        isPause = false;
    }

    /**
     * The OrientationUtils listener is released after the player so that no orientation callbacks
     * arrive for a released player.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released whenever it was built, prepared or not.
        if (isPlayFlag) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        EventBus.getDefault().unregister(this);
    }

    /**
     * The change is passed on only after the video has been prepared and while the fragment is not
     * paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay && !isPause) {
            video_play.onConfigurationChanged(mContext, newConfig, orientationUtils);
        }
    }

    /**
     * Returns the full-window player while full screen is open, and the embedded video_play
     * otherwise.
     */
    private GSYVideoPlayer getCurPlay() {
        if (video_play.getFullWindowPlayer() != null) {
            return video_play.getFullWindowPlayer();
        }
        return video_play;
    }

    /**
     * super.onClick receives every click first, for the ids the base fragment handles. The cases
     * here cover the retry overlay, the three player overlays, closing the panel or the screen,
     * and the five share targets; the share cases only record a platform for share() and call
     * initPermissions.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_empty:
                // Repeats the online branch of initData. While still offline it shows a toast and
                // leaves the overlay in place.
                Bundle arg = getArguments();
                if (arg != null) {
                    News news = (News) arg.getSerializable("news");
                    if(!AppUtils.isNetwork(mContext)){
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    }else {
                        if (null != news)
                            setVideoInfo(news.video_url, news.thumb);
                        mvpPresenter.setNews(news);
                        loadData();
                        mvpPresenter.setVideoPosition(arg.getInt("videoPosition", -1));
                        ll_empty.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_video_continue:
                // When startPlayVideo returns false because there is no network, the mobile prompt
                // stays so the user can try again.
                if (startPlayVideo())
                    hideMobileNetworkView();
                break;

            case R.id.btn_video_replay:
                // After an error, the news detail and comments are reloaded as well, because the
                // earlier requests may have failed along with playback.
                if (startPlayVideo()) {
                    hideErrorView();
                    loadData();
                }
                break;
            case R.id.iv_news_close_reptly:
                hideReplyDetail();
                break;
            case R.id.video_restart:
                if (startPlayVideo())
                    video_end_layout.setVisibility(View.GONE);
                break;
            case R.id.item_close:
                getActivity().finish();
                break;
            case R.id.tv_video_share_wx:
                share_media = SHARE_MEDIA.WEIXIN;
                initPermissions();
                break;
            case R.id.tv_video_share_qq:
                share_media = SHARE_MEDIA.QQ;
                initPermissions();
                break;
            case R.id.tv_video_share_zone:
                share_media = SHARE_MEDIA.QZONE;
                initPermissions();
                break;
            case R.id.tv_video_share_friend:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                initPermissions();
                break;
            case R.id.tv_video_share_sina:
                share_media = SHARE_MEDIA.SINA;
                initPermissions();
                break;
            default:
                break;
        }
    }

    /**
     * 开始播放视频
     *
     * @return 有网络并已开始播放时为 true
     */
    private boolean startPlayVideo() {

        // Returns true whenever any network is present, whether Wi-Fi or mobile. Callers hide
        // their overlay only on true, so a failed attempt leaves the overlay on screen.
        boolean play = false;
        if (!AppUtils.isNetwork(mContext)) {
            DMG.showNoamlToast(getString(R.string.video_play_net_hint));
        } else {
            play = true;
            video_play.setVisibility(View.VISIBLE);
            video_play.startPlayLogic();
        }

        return play;
    }

    /**
     * With the reply panel open, the new text replies to the panel's comment as type 2 at position
     * 0. Otherwise it comments on the news item itself as type 0 at position 1. Nothing opens
     * until the detail has loaded.
     */
    @Override
    protected void openComm() {//视频评论
        if (mvpPresenter.getNewsDetail() != null) {
            if (ll_news_reply.getVisibility() == View.VISIBLE) {
                if (commentPresenter != null) //楼中楼回复
                    showInputDialog(commentPresenter.getComment().comment_id, "", "", 2, 0);
            } else
                showInputDialog(mvpPresenter.getNews().news_id, "", "", 0, 1);
        }
    }

    /**
     * The dialog is created once and reused. Its publish callback checks the reply panel's
     * visibility when the user sends, not when the dialog opened, to decide which presenter
     * receives the text.
     */
    @Override
    protected void showInputDialog(String id, String comment_id, String replyName, int type, int position) {
        if (commentDialog == null) commentDialog = new CommentDialog(mContext, new ICommentInputListener() {
            @Override
            public void publish(String id, String comment_id, String content, int type, int position) {
                if (ll_news_reply.getVisibility() == View.VISIBLE) {
                    if (commentPresenter != null) //楼中楼回复
                        commentPresenter.insertComment(id, comment_id, content, type, position);
                } else
                    mvpPresenter.insertComment(id, comment_id, content, type, position);
            }
        });
        commentDialog.show(id, comment_id, replyName, type, position);
    }

    /**
     * Scrolls the main list to its first position.
     */
    @Override
    protected void scrollToComment() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Forwards the like with the item's type, a fixed 1 and the position.
     */
    @Override
    public void zan(Comment comment, int position, int type) {
        mvpPresenter.zan(comment, type, 1, position);
    }

    @Override
    public void dislike(Comment comment, int position, int type) {
        // Forwards fixed values 0 and 2 instead of the type given by the adapter.
        mvpPresenter.dislikeNews(comment, 0, 2, position);
    }

    /**
     * Replies to a top-level comment as type 2, with no parent comment_id.
     */
    @Override
    public void reply(Comment comment, int position) {
        if (mvpPresenter.getNews() != null)
            showInputDialog(comment.comment_id, "", comment.comment_name, 2, position);//楼中楼回复
    }

    /**
     * The panel is shown first, then ReplyPresenter gets the news, the selected comment and its
     * position. setCommentUid passes the comment author's id to the reply adapter, and refreshData
     * loads the first page of replies.
     */
    @Override
    public void jumpCommentDetail(Comment comment, int position) {
        showReplyDetail();
        commentPresenter.setNews(mvpPresenter.getNews());
        commentPresenter.setComment(comment);
        commentDetailAdapter.setCommentUid(comment.comment_uid);
        commentPresenter.setCommentPosition(position);
        commentPresenter.refreshData();
    }

    @Override
    public void delete(Comment comment, int position) {
        mvpPresenter.deleteComment(comment.comment_id, position);
    }

    /**
     * 显示回复详情
     */
    private void showReplyDetail() {
        // The panel must be visible before its show animation starts, or the animation has nothing
        // to draw.
        ll_news_reply.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.news_comment_show);
        ll_news_reply.startAnimation(animation);
    }

    /**
     * 隐藏回复详情
     */
    private void hideReplyDetail() {
        // The hide animation starts and the view is set to GONE straight after.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.news_comment_hide);
        ll_news_reply.startAnimation(animation);
        ll_news_reply.setVisibility(View.GONE);
    }

    /**
     * Runs only once both the detail and the news are loaded. The title goes through parseNull,
     * and an empty descrip falls back to the share_content string. Example URL for news_id 42 and
     * user 7: the video base URL + "?news_id=42&userid=7&content_type=2&share=1&version_number=3".
     */
    @Override
    protected void share() {
        if (mvpPresenter.getNewsDetail() != null && mvpPresenter.getNews() != null) {
            NewsDetailBean.NewsDetail news = mvpPresenter.getNewsDetail();
            String title = AppUtils.parseNull(news.content_title);
            String content;
            if (TextUtils.isEmpty(news.descrip)) content = getString(R.string.share_content);
            else content = news.descrip;
            String url = URLBuilder.getNewsVideoUrl() + "?news_id=" + news.news_id + "&userid=" + UserManager.getInstance().getUserId() +
                    "&content_type=2&share=1&version_number=3";
            ShareLogic shareLogic = new ShareLogic(mContext, title, content, URLBuilder.getImagePath(news.thumb), url);
            shareLogic.shareContentId = news.news_id;
            // With a platform already chosen by a share button, the content is sent straight
            // there. Otherwise the general share panel opens, with a ReportImpl built from this
            // news item's id and creator.
            if (share_media != null) {
                shareLogic.share(share_media);
            } else {
                shareLogic.startShare(new ReportImpl(new ReportImpl.Builder(mContext, mvpPresenter.getiNewsDetailModel(), "1").withContentId(news.news_id).withObjUid(news.create_id).build()));
            }
        }
    }

    /**
     * Does nothing unless loginVerify passes and the detail has loaded. follow_status 0 asks the
     * presenter to follow the detail's author, and any other value asks it to unfollow.
     */
    @Override
    public void onFollow(ImageView ic_focus, Comment comment, int position) {//关注用户
        if (UserManager.getInstance().loginVerify(mContext) && mvpPresenter.getNewsDetail() != null) {
            if (comment.follow_status == 0) {//未关注
                mvpPresenter.setInsertFollow(mvpPresenter.getNewsDetail());
            } else {
                mvpPresenter.delInsertFollow(mvpPresenter.getNewsDetail());
            }
        }
    }


    /**
     * Updates follow_status on the presenter's comment object and refreshes only the first adapter
     * item; delFollowSuccess below sets it back to 0 the same way.
     */
    @Override
    public void followSuccess() {//关注成功
        if (!isFinishing()) {
            if (mvpPresenter.getComment() != null)
                mvpPresenter.getComment().follow_status = 1;
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void delFollowSuccess() {//取消关注
        if (!isFinishing()) {
            if (mvpPresenter.getComment() != null)
                mvpPresenter.getComment().follow_status = 0;
            adapter.notifyItemChanged(0);
        }
    }
}
