// Stand-in for com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack (GSYVideoPlayer 2.x/3.x): the
// callbacks of StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack extends VideoAllCallBack {
}
