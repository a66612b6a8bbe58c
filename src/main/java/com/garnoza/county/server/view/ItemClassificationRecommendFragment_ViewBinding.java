/*
 * Binds ItemClassificationRecommendFragment's recommend_item field to the RecyclerView with that
 * id in the given root, and drops the reference again on unbind.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class ItemClassificationRecommendFragment_ViewBinding<T extends ItemClassificationRecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ItemClassificationRecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view found is not a RecyclerView; the quoted
    // text names the field in that error.
    target.recommend_item = Utils.findRequiredViewAsType(source, R.id.recommend_item, "field 'recommend_item'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommend_item = null;

    this.target = null;
  }
}
