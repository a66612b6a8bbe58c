/*
 * Extends the GSY StandardGSYVideoPlayer to inflate item_video_layout_standard instead of the
 * stock layout and to let callers hide its bottom control bar.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;

public class EasyJCVideoPlayer extends StandardGSYVideoPlayer {
    public EasyJCVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EasyJCVideoPlayer(Context context) {
        super(context);
    }

    public EasyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    public void setBottomContainer() {
        // GONE rather than INVISIBLE, so the bar's space is freed as well.
        mBottomContainer.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video_layout_standard;
    }
}
