/*
 * Binds FeedBackFragment's three view fields by id from the inflated root and clears them on
 * unbind. findRequiredViewAsType throws if an id is missing from the layout or has another view
 * type, so the layout and the fields must agree.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class FeedBackFragment_ViewBinding<T extends FeedBackFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.et_feedback_content = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'et_feedback_content'", EditText.class);
    target.tv_feedback_surplus_num = Utils.findRequiredViewAsType(source, R.id.tv_feedback_surplus_num, "field 'tv_feedback_surplus_num'", TextView.class);
    target.et_feedback_contact_way = Utils.findRequiredViewAsType(source, R.id.et_feedback_contact_way, "field 'et_feedback_contact_way'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_feedback_content = null;
    target.tv_feedback_surplus_num = null;
    target.et_feedback_contact_way = null;

    this.target = null;
  }
}
