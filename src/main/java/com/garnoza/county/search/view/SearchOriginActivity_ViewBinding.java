/*
 * Binds the five view fields of SearchOriginActivity to views found by id in the source view. If a
 * view is missing or has the wrong type, findRequiredViewAsType fails at bind time. unbind clears
 * those fields and the target, and can run only once.
 */
package com.garnoza.county.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class SearchOriginActivity_ViewBinding<T extends SearchOriginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchOriginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view cannot be found.
    target.rv_city_item = Utils.findRequiredViewAsType(source, R.id.rv_city_item, "field 'rv_city_item'", RecyclerView.class);
    target.rv_city_content = Utils.findRequiredViewAsType(source, R.id.rv_city_content, "field 'rv_city_content'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
    target.tv_city_search = Utils.findRequiredViewAsType(source, R.id.tv_city_search, "field 'tv_city_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_city_item = null;
    target.rv_city_content = null;
    target.close = null;
    target.tv_operation = null;
    target.tv_city_search = null;

    // Dropping the target makes any later unbind call fail with the exception above.
    this.target = null;
  }
}
