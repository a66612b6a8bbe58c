/*
 * Connects PreviewActivity's annotated view fields to the views in its layout and clears them
 * again when unbind is called.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;

import jp.wasabeef.richeditor.RichEditor;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.view_next = Utils.findRequiredViewAsType(source, R.id.view_next, "field 'view_next'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.html_web = Utils.findRequiredViewAsType(source, R.id.html_web, "field 'html_web'", RichEditor.class);
    target.view_back = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'view_back'", FrameLayout.class);
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", StandardGSYVideoPlayer.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_next = null;
    target.description = null;
    target.title_tv = null;
    target.html_web = null;
    target.view_back = null;
    target.video_player = null;

    this.target = null;
  }
}
