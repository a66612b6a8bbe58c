/*
 * The constructor writes rv_msg_video into the target fragment. unbind nulls that field and then
 * drops the target. Every binding must be cleared in unbind before target is released, and unbind
 * may be called only once.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

/**
 * Binds the one view of UserVideoFragment by id; it is required,
 * so a missing id or a wrong view type fails when binding.
 */
public class UserVideoFragment_ViewBinding<T extends UserVideoFragment> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public UserVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is the field name used in the failure message.
    target.rv_msg_video = Utils.findRequiredViewAsType(source, R.id.rv_msg_video, "field 'rv_msg_video'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_msg_video = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
