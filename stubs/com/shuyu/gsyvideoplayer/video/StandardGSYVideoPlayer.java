// Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer 2.x/3.x): the standard
// player. It has no layout of its own (its controls are built in code); startPlayLogic plays the url set
// up (see GSYVideoView: no decoding, onPrepared is called).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 here, so nothing is inflated; the library returns its own standard layout resource.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    public void startPlayLogic() {
        prepareVideo();
    }
}
