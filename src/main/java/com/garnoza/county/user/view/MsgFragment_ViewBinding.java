/*
 * Binds seven views of a MsgFragment, found by id in a given root view, into the fragment's fields
 * as soon as it is constructed, and clears them again in unbind. The constructor looks up and
 * casts each view. unbind sets those fields to null and drops the reference to the fragment, so
 * only the first call succeeds and any later call throws.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws right away, with the quoted field description in its message, if the id
    // is missing from source or the view is not of the given class, so a layout mismatch fails at
    // binding time instead of later.
    target.rb_follow_left = Utils.findRequiredViewAsType(source, R.id.rb_follow_left, "field 'rb_follow_left'", RadioButton.class);
    target.rb_follow_right = Utils.findRequiredViewAsType(source, R.id.rb_follow_right, "field 'rb_follow_right'", RadioButton.class);
    target.vp_msg_page = Utils.findRequiredViewAsType(source, R.id.vp_msg_page, "field 'vp_msg_page'", ViewPager.class);
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.tv_msg_del = Utils.findRequiredViewAsType(source, R.id.tv_msg_del, "field 'tv_msg_del'", TextView.class);
    target.tv_msg_read = Utils.findRequiredViewAsType(source, R.id.tv_msg_read, "field 'tv_msg_read'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled by the last step below and fails loudly instead
    // of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_follow_left = null;
    target.rb_follow_right = null;
    target.vp_msg_page = null;
    target.tv_operation = null;
    target.ll_edit = null;
    target.tv_msg_del = null;
    target.tv_msg_read = null;

    this.target = null;
  }
}
