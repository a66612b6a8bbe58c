/*
 * Connects the fragment's two text views to its fields when constructed, looking each up by id in
 * the given root view, and clears them in unbind. After unbind no target is held, so a second
 * unbind throws.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class SystemMsgDetailFragment_ViewBinding<T extends SystemMsgDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMsgDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView; the quoted field name only appears
    // in that error message.
    target.tv_system_con = Utils.findRequiredViewAsType(source, R.id.tv_system_con, "field 'tv_system_con'", TextView.class);
    target.tv_system_time = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tv_system_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_system_con = null;
    target.tv_system_time = null;

    this.target = null;
  }
}
