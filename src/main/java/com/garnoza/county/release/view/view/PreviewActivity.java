/*
 * Shows a read-only preview of a manuscript before it moves on to column selection. It takes a
 * ManuscriptInfo from the launching intent, loads its title and HTML body into the views, and for
 * type "2" also sets up an inline video player with a thumbnail. The field isVideoFullScree is
 * shared by the fullscreen button and onBackPressed, so Back first shrinks an enlarged player
 * before it leaves the screen. The player is paused, resumed and released in the lifecycle
 * callbacks, but only for type "2". An EventBus "Finishing" event closes the screen from
 * elsewhere.
 */
package com.garnoza.county.release.view.view;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.release.view.bean.ManuscriptInfo;
import com.garnoza.county.release.view.listener.OnTransitionListener;
import com.garnoza.county.util.DateUtil;
import com.garnoza.county.util.DensityUtil;
import com.garnoza.county.util.Options;

import jp.wasabeef.richeditor.RichEditor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 文章新闻预览页
 */
public class PreviewActivity extends BaseAcitivty implements View.OnClickListener {
    @BindView(R.id.view_next)
    TextView view_next;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.html_web)
    RichEditor html_web;
    @BindView(R.id.view_back)
    FrameLayout view_back;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer video_player;

    /**
     * Read from the intent in initBindView. Null only stops initData early; the lifecycle methods
     * call getType() on it directly.
     */
    ManuscriptInfo info;
    /**
     * Together with encoding, passed to loadDataWithBaseURL so the rewritten body is read as UTF-8
     * HTML.
     */
    final String mimeType = "text/html";
    final String encoding = "utf-8";
    private OrientationUtils orientationUtils;
    /**
     * Never set in this class, so it keeps its default of false unless assigned elsewhere. While
     * false, initTransition and onBackPressed both take their non-transition branch.
     */
    private boolean isTransition;
    private Transition transition;
    /**
     * True while the player fills its parent rather than its fixed 230dp height.
     */
    private boolean isVideoFullScree = false;
    /**
     * Shared-element name given to the video player when an enter transition is used.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";


    @Override
    public int setViewLayout() {
        return R.layout.activity_preview;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        // Registered here and unregistered at the start of onDestroy, so the "Finishing"
        // subscriber is active for the screen's whole life.
        EventBus.getDefault().register(this);

        info = (ManuscriptInfo) getIntent().getExtras().getSerializable("key");
        // The top back view finishes the screen directly and skips the staged logic in
        // onBackPressed. onDestroy still releases the player for type "2".
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        view_next.setOnClickListener(this);
    }

    @Override
    public void initData() {
        html_web.setEditorHeight(200);
        html_web.setEditorFontSize(18);
        html_web.setEditorFontColor(Color.GRAY);
        // The date line gets the current time from DateUtil and a source label even when info is
        // null, because this runs before the null check.
        description.setText(DateUtil.getTime() + "     来源:");
        if (info==null){
            return;
        }
        if (!TextUtils.isEmpty(info.getTitle())){
            title_tv.setText(info.getTitle());
        }
        if (!TextUtils.isEmpty(info.getHtml())) {
            // A null base URL with the fields above loads the image-resized copy of the body, not
            // the raw HTML.
            html_web.loadDataWithBaseURL(null,getNewContent(info.getHtml()), mimeType, encoding, null);
        }
        // Type "2" takes the video path: the player is shown, given a center-cropped thumbnail,
        // and has its own back button hidden.
        if (info.getType().equals("2")){
            video_player.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppImageLoader.getInstance().displayImage(context,info.getThumb(), imageView, Options.getEmptyOption());
            video_player.setThumbImageView(imageView);
            video_player.getBackButton().setVisibility(View.GONE);
            orientationUtils = new OrientationUtils(this, video_player);
            // The fullscreen button only toggles layout params. For example, the first tap sets
            // isVideoFullScree to true and MATCH_PARENT height, and the second tap restores 230dp.
            video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isVideoFullScree) {
                        isVideoFullScree = false;
                        video_player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(230)));
                    } else {
                        isVideoFullScree = true;
                        video_player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            video_player.setIsTouchWiget(true);
            // initTransition runs before setUp. Playback starts either right away in the
            // non-transition branch or later from the transition-end listener.
            initTransition();
            video_player.setUp(info.getVideoPath(), true, "");

        }
    }

    /**
     * Parses the HTML with Jsoup and sets width="100%" and height="auto" on every img tag, so
     * images scale to the view width. For example, an img with no attributes becomes one with
     * width="100%" and height="auto". The result is the whole serialized Jsoup document, not just
     * the fragment.
     */
    public  String getNewContent(String htmltext){
        Document doc= Jsoup.parse(htmltext);
        Elements elements=doc.getElementsByTag("img");
        for (Element element:elements){
            element.attr("width","100%").attr("height","auto");
        }
        return doc.toString();
    }
    /**
     * With API 21+ and isTransition set, the enter transition is postponed while the shared name
     * and end listener are attached, then resumed. Otherwise playback starts immediately.
     */
    private void initTransition() {
        if (Build.VERSION.SDK_INT >= 21 && isTransition) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(video_player, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            video_player.startPlayLogic();
        }
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // The tag match ignores case, and the isFinishing check stops a second finish() when the
        // screen is already closing.
        if ("Finishing".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing())
                finish();
        }
    }

    /**
     * Returns true only when the window has a shared-element enter transition to listen to. The
     * listener starts playback when the transition ends and then removes itself, so playback
     * starts only once.
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    video_player.startPlayLogic();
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
        if (info.getType().equals("2")){
            video_player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (info.getType().equals("2")){
            video_player.onVideoResume();
        }
    }

    @Override
    @TargetApi(19)
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further event can reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The player and orientation helper are only set up for type "2". The null check covers
        // the case where orientationUtils was never created.
        if (info.getType().equals("2")){
            video_player.setVideoAllCallBack(null);
            GSYVideoManager.instance().releaseMediaPlayer();
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // For video, the first Back while enlarged only restores the 230dp height. A later Back
        // clears callbacks and releases the shared media player before leaving.
        if (info.getType().equals("2")){
            if (isVideoFullScree) {
                isVideoFullScree = false;
                video_player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(230)));
            } else {
                video_player.setVideoAllCallBack(null);
                GSYVideoManager.instance().releaseMediaPlayer();
                if (Build.VERSION.SDK_INT >= 21 && isTransition) {
                    super.onBackPressed();
                } else {
                    // Without the transition path, the finish is delayed by 500 ms and then uses
                    // fade animations instead of the default exit.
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_next:{
                // Hands the same ManuscriptInfo on to ColumnSelectionActivity.
                start(ColumnSelectionActivity.class,info);
                break;
            }
        }
    }


}
