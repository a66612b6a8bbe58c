/*
 * Caches the views of one ChildAdapter tile: the picture, the close and video markers, the
 * duration label, and the frame that is resized to a square.
 */
package com.garnoza.county.release.view.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView img;
    ImageView close_0;
    ImageView videp_0;
    TextView video_duration;
    public FrameLayout fl_new_public;
}
