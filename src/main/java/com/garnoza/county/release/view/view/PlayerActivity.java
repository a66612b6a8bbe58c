/*
 * Plays a PublicBean's local video on a full page: open passes the bean as the "key" extra,
 * initBindView reads it back, and initData either shows its cover and starts playback or finishes
 * at once. The player follows the activity's pause, resume and destroy.
 */
package com.garnoza.county.release.view.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.release.view.bean.PublicBean;

import java.io.File;

/**
 * 播放发布前选好的视频（PublicBean 的本地视频和封面）
 */
public class PlayerActivity extends BaseAcitivty {

    private StandardGSYVideoPlayer video_player;
    private PublicBean bean;

    public static void open(Activity activity, PublicBean bean) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("key", bean);
        activity.startActivity(intent);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_player;
    }

    @Override
    public void initBindView() {
        video_player = (StandardGSYVideoPlayer) findViewById(R.id.player_video);
        bean = (PublicBean) getIntent().getSerializableExtra("key");
    }

    @Override
    public void initData() {
        // Without a video path there is nothing to play, so the page closes and the return skips
        // player setup.
        if (bean == null || TextUtils.isEmpty(bean.getVideoPath())) {
            toast(getString(R.string.player_no_video));
            finish();
            return;
        }
        if (!TextUtils.isEmpty(bean.getThumb())) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumb is a local file path, loaded through the app's image loader.
            AppImageLoader.getInstance().displayImage(context, new File(bean.getThumb()), imageView);
            video_player.setThumbImageView(imageView);
        }
        // Fullscreen is hidden, and the player's own back button is routed to onBackPressed.
        video_player.getFullscreenButton().setVisibility(View.GONE);
        video_player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        video_player.setUp(bean.getVideoPath(), false, "");
        video_player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video_player != null) {
            video_player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video_player != null) {
            video_player.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (video_player != null) {
            video_player.setVideoAllCallBack(null);
        }
        // Callbacks are cleared first, then the media player held by the shared GSYVideoManager
        // instance is released before the activity is torn down.
        GSYVideoManager.instance().releaseMediaPlayer();
        super.onDestroy();
    }
}
