// Stand-in for com.shuyu.gsyvideoplayer.listener.LockClickListener (GSYVideoPlayer 2.x/3.x): the full-screen
// lock button was toggled.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
