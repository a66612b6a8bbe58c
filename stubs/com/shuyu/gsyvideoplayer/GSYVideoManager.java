// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer 2.x/3.x): remembers the one player
// that is playing; releasing it puts that player back to its normal (stopped) state. No media player.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYVideoView current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Makes the given player the playing one; any other playing player is reset first. */
    public void setCurrentPlayer(GSYVideoView player) {
        if (current != null && current != player) {
            current.onVideoReset();
        }
        current = player;
    }

    public GSYVideoView getCurrentPlayer() {
        return current;
    }

    public void releaseMediaPlayer() {
        if (current != null) {
            GSYVideoView player = current;
            current = null;
            player.onVideoReset();
        }
    }
}
