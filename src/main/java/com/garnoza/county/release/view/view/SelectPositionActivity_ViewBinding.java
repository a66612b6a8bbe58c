/*
 * Connects the activity's two annotated view fields to the views with matching ids inside the
 * given root view, and clears those fields again on unbind.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class SelectPositionActivity_ViewBinding<T extends SelectPositionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPositionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws an exception that names the field when the id is missing or the view has a
    // different type.
    target.btn_circle_finish = Utils.findRequiredViewAsType(source, R.id.btn_circle_finish, "field 'btn_circle_finish'", TextView.class);
    target.position_listview = Utils.findRequiredViewAsType(source, R.id.position_listview, "field 'position_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btn_circle_finish = null;
    target.position_listview = null;

    this.target = null;
  }
}
