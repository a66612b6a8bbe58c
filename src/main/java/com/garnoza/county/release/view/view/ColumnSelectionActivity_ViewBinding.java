/*
 * Fills ColumnSelectionActivity's four view fields from the source view by id and type, and clears
 * them again in unbind.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class ColumnSelectionActivity_ViewBinding<T extends ColumnSelectionActivity> implements Unbinder {
  /**
   * Held only until unbind, which also uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public ColumnSelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has a
    // different type.
    target.view_back = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'view_back'", FrameLayout.class);
    target.column_gridView = Utils.findRequiredViewAsType(source, R.id.column_gridView, "field 'column_gridView'", GridView.class);
    target.view_next = Utils.findRequiredViewAsType(source, R.id.view_next, "field 'view_next'", TextView.class);
    target.view_img = Utils.findRequiredViewAsType(source, R.id.view_img, "field 'view_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views.
    target.view_back = null;
    target.column_gridView = null;
    target.view_next = null;
    target.view_img = null;

    this.target = null;
  }
}
