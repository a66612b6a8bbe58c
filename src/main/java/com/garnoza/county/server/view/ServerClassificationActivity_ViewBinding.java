/*
 * Connects the four view fields of ServerClassificationActivity to the views with matching ids
 * inside a source view, and sets them back to null on unbind. findRequiredViewAsType throws if a
 * view is missing or of the wrong type.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.CustomViewPager;

public class ServerClassificationActivity_ViewBinding<T extends ServerClassificationActivity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public ServerClassificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.search_close = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'search_close'", ImageView.class);
    target.rv_city_item = Utils.findRequiredViewAsType(source, R.id.rv_city_item, "field 'rv_city_item'", RecyclerView.class);
    target.rv_city_content = Utils.findRequiredViewAsType(source, R.id.rv_city_content, "field 'rv_city_content'", CustomViewPager.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_close = null;
    target.rv_city_item = null;
    target.rv_city_content = null;
    target.ll_empty = null;

    // Drops the activity reference so the binding no longer holds it.
    this.target = null;
  }
}
