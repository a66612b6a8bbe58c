/*
 * Implements every StandardVideoAllCallBack method as a no-op, so a subclass overrides only the
 * playback events it cares about. Each method gets the video URL and whatever extra arguments the
 * player supplies.
 */
package com.garnoza.county.home.listener;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放回调的空实现，使用处只重写需要的方法（并调用 super）
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }
}
