// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (GSYVideoPlayer 2.x/3.x): full screen
// as a flag on the same player (no separate full-window copy, so getFullWindowPlayer() is null), entered
// and left by the fullscreen button, by a landscape/portrait configuration change, or left by
// backFromWindowFull; each tells the callback (onEnterFullscreen / onQuitFullscreen).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    /**
     * A static field keeps the full-screen player in this stub, whereas the library finds the
     * full-screen view in the activity's content frame; only clearFullscreen empties this field.
     */
    private static GSYBaseVideoPlayer sFullscreenPlayer;

    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves full screen if a player is in it; true if one was. */
    public static boolean backFromWindowFull(Context context) {
        if (sFullscreenPlayer != null) {
            sFullscreenPlayer.clearFullscreen();
            return true;
        }
        return false;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return null;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !mIfCurrentIsFullscreen) {
            startFullscreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mIfCurrentIsFullscreen) {
            clearFullscreen();
        }
    }

    @Override
    protected void startFullscreen() {
        if (sFullscreenPlayer != null && sFullscreenPlayer != this) {
            sFullscreenPlayer.clearFullscreen();
        }
        sFullscreenPlayer = this;
        mIfCurrentIsFullscreen = true;
        updateUi();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        }
    }

    @Override
    protected void clearFullscreen() {
        if (sFullscreenPlayer == this) {
            sFullscreenPlayer = null;
        }
        mIfCurrentIsFullscreen = false;
        mLockCurScreen = false;
        updateUi();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }
}
