/*
 * Binds ServerDynamicDetActivity's comment-open text, comment layout, video player, operation and
 * back icons and list to views in the root by id, and nulls them all on unbind.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;

public class ServerDynamicDetActivity_ViewBinding<T extends ServerDynamicDetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServerDynamicDetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.view_open_comm = Utils.findRequiredViewAsType(source, R.id.view_open_comm, "field 'view_open_comm'", TextView.class);
    target.linear_enjoy_details_comm = Utils.findRequiredViewAsType(source, R.id.linear_enjoy_details_comm, "field 'linear_enjoy_details_comm'", LinearLayout.class);
    // The player is looked up as a StandardGSYVideoPlayer, so the layout must use that class or a
    // subclass for video_player, or this throws.
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", StandardGSYVideoPlayer.class);
    target.iv_operation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'iv_operation'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_open_comm = null;
    target.linear_enjoy_details_comm = null;
    // Only the reference is dropped here; stopping or releasing playback is not part of unbind.
    target.video_player = null;
    target.iv_operation = null;
    target.iv_back = null;
    target.recyclerView = null;

    this.target = null;
  }
}
