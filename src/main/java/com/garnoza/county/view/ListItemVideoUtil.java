/*
 * Shares one player view across a list's rows by moving it between containers. The caller marks
 * the playing row with setPlayPositionAndTag, starts a url with startPlay, and calls
 * addVideoPlayer on every row bind. The bind that matches the position and tag moves the player
 * into that row's container. Fullscreen changes made from the player's own button go through
 * resolveFull, which moves the view into the fullscreen container or back into the remembered row,
 * and can also change the status bar and orientation. releaseVideoPlayer returns to the idle
 * state, where no row matches.
 */
package com.garnoza.county.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表视频播放工具：整个列表共用一个播放器，它放在正在播放的那一行的容器里（由位置和TAG确定）；
 * 全屏时移到全屏容器里，返回时放回原行。
 */
public class ListItemVideoUtil {
    private final Context context;
    private final ListPlayer gsyVideoPlayer;
    //全屏容器
    private ViewGroup fullViewContainer;
    //正在播放的那一行的容器
    private ViewGroup listParent;
    /**
     * Position -1 with an empty tag means no row is playing, and isCurrentViewPlaying never
     * matches in that state.
     */
    private int playPosition = -1;
    private String playTAG = "";
    private boolean fullLandFrist;
    private boolean hideStatusBar;
    /**
     * Only resolveFull sets this flag, so it stays false when no fullscreen container was set.
     */
    private boolean isFull;
    /**
     * Used by the next startPlay only, which then resets it to 0.
     */
    private long seekOnStart;
    private VideoAllCallBack videoAllCallBack;

    public ListItemVideoUtil(Context context) {
        this.context = context;
        this.gsyVideoPlayer = new ListPlayer(context);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
    }

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        this.fullViewContainer = fullViewContainer;
    }

    /**
     * 全屏时是否先横屏
     */
    public void setFullLandFrist(boolean fullLandFrist) {
        this.fullLandFrist = fullLandFrist;
    }

    /**
     * 全屏时是否隐藏状态栏
     */
    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        gsyVideoPlayer.setVideoAllCallBack(videoAllCallBack);
    }

    /**
     * 绑定一行：正在播放的行把播放器放进它的容器并隐藏播放按钮，其它行显示播放按钮。
     *
     * @param imgView   the row's cover (stays in the row)
     * @param container 放播放器的容器
     * @param playBtn   播放按钮
     */
    public void addVideoPlayer(int position, ImageView imgView, String tag, ViewGroup container, View playBtn) {
        if (isCurrentViewPlaying(position, tag)) {
            // The container is remembered even during fullscreen, so leaving fullscreen puts the
            // player into the latest bound view of that row.
            listParent = container;
            // During fullscreen the player stays in the fullscreen container. The parent check
            // avoids removing and re-adding the view when the same row is bound again.
            if (!isFull && gsyVideoPlayer.getParent() != container) {
                removeFromParent();
                container.addView(gsyVideoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            playBtn.setVisibility(View.INVISIBLE);
        } else {
            // A recycled row may still hold the player from an earlier position.
            if (gsyVideoPlayer.getParent() == container) {
                container.removeView(gsyVideoPlayer);
            }
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCurrentViewPlaying(int position, String tag) {
        // Position and tag must both match, and a negative position never matches.
        return playPosition >= 0 && position == playPosition && playTAG.equals(tag);
    }

    public void setPlayPositionAndTag(int playPosition, String playTAG) {
        this.playPosition = playPosition;
        this.playTAG = playTAG;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /**
     * 播放url；播放器在下一次绑定当前行时放进该行
     */
    public void startPlay(String url) {
        // The previous playback is released first. Where the view sits in the list does not change
        // here.
        gsyVideoPlayer.release();
        gsyVideoPlayer.setUp(url, true, "");
        if (seekOnStart > 0) {
            gsyVideoPlayer.setSeekOnStart(seekOnStart);
            seekOnStart = 0;
        }
        gsyVideoPlayer.setVideoAllCallBack(videoAllCallBack);
        gsyVideoPlayer.startPlayLogic();
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    public long getCurrentPositionWhenPlaying() {
        return gsyVideoPlayer.getCurrentPositionWhenPlaying();
    }

    /**
     * 停止播放并移出列表，不再有播放的行
     */
    public void releaseVideoPlayer() {
        // Fullscreen is left first, so the fullscreen container is hidden and the status bar and
        // orientation are restored before the view is detached.
        if (isFull) {
            backFromFull();
        }
        gsyVideoPlayer.release();
        removeFromParent();
        listParent = null;
        playPosition = -1;
        playTAG = "";
    }

    /**
     * 退出全屏
     *
     * @return true 原来是全屏
     */
    public boolean backFromFull() {
        if (isFull) {
            // exitFullscreen goes through clearFullscreen, so resolveFull(false) runs and isFull
            // becomes false.
            gsyVideoPlayer.exitFullscreen();
            return true;
        }
        return false;
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) gsyVideoPlayer.getParent();
        if (parent != null) {
            parent.removeView(gsyVideoPlayer);
        }
    }

    /**
     * Moves the player into the full-screen container, or back into its row.
     */
    private void resolveFull(boolean full) {
        // Without a fullscreen container nothing moves and isFull stays false, though the player's
        // own fullscreen handling still runs through super.
        if (fullViewContainer == null) {
            return;
        }
        isFull = full;
        // The view must leave its current parent before addView, because addView refuses a child
        // that already has a parent.
        removeFromParent();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (full) {
            fullViewContainer.addView(gsyVideoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fullViewContainer.setVisibility(View.VISIBLE);
        } else {
            fullViewContainer.setVisibility(View.GONE);
            // With no remembered row, the player stays detached after leaving fullscreen.
            if (listParent != null) {
                listParent.addView(gsyVideoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (activity != null) {
            if (hideStatusBar) {
                if (full) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            if (fullLandFrist) {
                activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 列表共用的播放器：全屏按钮把它移到全屏容器里
     */
    private class ListPlayer extends StandardGSYVideoPlayer {

        ListPlayer(Context context) {
            super(context);
        }

        long getCurrentPositionWhenPlaying() {
            // The position counts only while playing or paused; every other state reports 0.
            return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE ? mCurrentPosition : 0;
        }

        void exitFullscreen() {
            clearFullscreen();
        }

        @Override
        protected void startFullscreen() {
            resolveFull(true);
            super.startFullscreen();
        }

        @Override
        protected void clearFullscreen() {
            resolveFull(false);
            super.clearFullscreen();
        }
    }
}
