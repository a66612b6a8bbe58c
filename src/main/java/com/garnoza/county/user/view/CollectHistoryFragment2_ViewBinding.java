/*
 * View binding for CollectHistoryFragment2: the constructor assigns six views found in source to
 * the fragment's fields, including the ViewPager, and unbind sets them back to null. A second
 * unbind throws because target is cleared at the end of the first.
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

public class CollectHistoryFragment2_ViewBinding<T extends CollectHistoryFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public CollectHistoryFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all six ids.
    target.rb_follow_left = Utils.findRequiredViewAsType(source, R.id.rb_follow_left, "field 'rb_follow_left'", RadioButton.class);
    target.rb_follow_right = Utils.findRequiredViewAsType(source, R.id.rb_follow_right, "field 'rb_follow_right'", RadioButton.class);
    target.vp_collect_page = Utils.findRequiredViewAsType(source, R.id.vp_collect_page, "field 'vp_collect_page'", ViewPager.class);
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.tv_collect_cancel = Utils.findRequiredViewAsType(source, R.id.tv_collect_cancel, "field 'tv_collect_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_follow_left = null;
    target.rb_follow_right = null;
    target.vp_collect_page = null;
    target.tv_operation = null;
    target.ll_edit = null;
    target.tv_collect_cancel = null;

    // A null target marks this binding as used up for the check at the start of unbind.
    this.target = null;
  }
}
