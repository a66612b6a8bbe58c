/*
 * Binds FollowFragment's two radio buttons and pager by id from the inflated root and clears them
 * on unbind. findRequiredViewAsType throws if an id is missing from the layout or has another view
 * type.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rb_follow_left = Utils.findRequiredViewAsType(source, R.id.rb_follow_left, "field 'rb_follow_left'", RadioButton.class);
    target.rb_follow_right = Utils.findRequiredViewAsType(source, R.id.rb_follow_right, "field 'rb_follow_right'", RadioButton.class);
    target.vp_msg_page = Utils.findRequiredViewAsType(source, R.id.vp_msg_page, "field 'vp_msg_page'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_follow_left = null;
    target.rb_follow_right = null;
    target.vp_msg_page = null;

    this.target = null;
  }
}
