/*
 * Plays one audio url through a new MediaPlayer for each play call, prepared asynchronously.
 * onPrepared starts playback unless a pause was requested in the meantime. Completion and errors
 * release the player before the listener is told. The prepared, pauseRequested and pausedByCall
 * flags cover calls that arrive before preparation ends and calls made around a phone call.
 */
package com.garnoza.county.view;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 网络音频播放器（城市语音介绍），基于系统MediaPlayer：
 * play异步准备后开始播放，结束、出错、开始播放时通过PlayerListener回调；来电时暂停，挂断后继续。
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public interface PlayerListener {
        //播放结束
        void playerEnd();

        //播放出错
        void playerError();

        //开始播放
        void startPlayer();
    }

    private MediaPlayer mediaPlayer;
    private String videoUrl;
    private final PlayerListener playerListener;
    //是否因来电而暂停
    private boolean pausedByCall;
    //是否已准备完成
    private boolean prepared;
    //准备期间是否请求了暂停
    private boolean pauseRequested;

    public Player(String videoUrl, PlayerListener playerListener) {
        this.videoUrl = videoUrl;
        this.playerListener = playerListener;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 从头播放当前地址
     */
    public void play() throws IOException {
        // Any earlier player is released first, so calling play again restarts from the beginning.
        release();
        prepared = false;
        pauseRequested = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setDataSource(videoUrl);
        mediaPlayer.prepareAsync();
    }

    /**
     * 暂停或继续
     *
     * @return true 已暂停，false 已继续播放
     */
    public boolean pause() {
        if (mediaPlayer == null) {
            // With no player, the result reports paused.
            return true;
        }
        if (!prepared) {
            // Before preparation each call toggles the request, so two calls cancel out, and
            // onPrepared reads the final value. If playback was held back, the next pause call
            // starts it and returns false.
            pauseRequested = !pauseRequested;
            return pauseRequested;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return true;
        }
        mediaPlayer.start();
        return false;
    }

    public void stop() {
        pausedByCall = false;
        release();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 来电：正在播放则暂停
     */
    public void callIsComing() {
        if (isPlaying()) {
            mediaPlayer.pause();
            // Records that the phone call, not the user, caused the pause, so callIsDown resumes
            // only in that case.
            pausedByCall = true;
        }
    }

    /**
     * 通话结束：恢复来电前的播放
     */
    public void callIsDown() {
        if (pausedByCall && mediaPlayer != null) {
            mediaPlayer.start();
        }
        pausedByCall = false;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (pauseRequested) {
            return;
        }
        // startPlayer fires only when playback really starts here, not when the start is held back
        // by a pause request.
        mp.start();
        if (playerListener != null) {
            playerListener.startPlayer();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After completion the player is released, so isPlaying is false and pause reports paused
        // until play is called again.
        release();
        if (playerListener != null) {
            playerListener.playerEnd();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        if (playerListener != null) {
            playerListener.playerError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
