/*
 * Looks up each of PublicTVImgActivity's seven annotated views by id when constructed and stores
 * them in its fields. Utils.findRequiredViewAsType fails if a view is missing or of another type.
 * unbind clears the same fields and then the stored target.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.ChildGridView;
import com.garnoza.county.view.REditText;

public class PublicTVImgActivity_ViewBinding<T extends PublicTVImgActivity> implements Unbinder {
  /**
   * Held until unbind so the same fields can be cleared later; null afterwards.
   */
  protected T target;

  @UiThread
  public PublicTVImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries the field's name, so a missing or mismatched view reports which field it
    // was.
    target.child_view = Utils.findRequiredViewAsType(source, R.id.child_view, "field 'child_view'", ChildGridView.class);
    target.circle_et = Utils.findRequiredViewAsType(source, R.id.circle_et, "field 'circle_et'", REditText.class);
    target.circle_number = Utils.findRequiredViewAsType(source, R.id.circle_number, "field 'circle_number'", TextView.class);
    target.circle_positioning = Utils.findRequiredViewAsType(source, R.id.circle_positioning, "field 'circle_positioning'", TextView.class);
    target.circle_select = Utils.findRequiredViewAsType(source, R.id.circle_select, "field 'circle_select'", FrameLayout.class);
    target.btn_circle_finish = Utils.findRequiredViewAsType(source, R.id.btn_circle_finish, "field 'btn_circle_finish'", TextView.class);
    target.btn_circle_public = Utils.findRequiredViewAsType(source, R.id.btn_circle_public, "field 'btn_circle_public'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.child_view = null;
    target.circle_et = null;
    target.circle_number = null;
    target.circle_positioning = null;
    target.circle_select = null;
    target.btn_circle_finish = null;
    target.btn_circle_public = null;

    // Dropping the reference lets the activity be released and marks the binding as used.
    this.target = null;
  }
}
