// Stand-in for com.shuyu.gsyvideoplayer.utils.Debuger (GSYVideoPlayer 2.x/3.x): error logging.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", String.valueOf(log));
    }
}
