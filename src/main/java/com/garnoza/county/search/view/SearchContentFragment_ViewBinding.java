/*
 * Assigns SearchContentFragment's HRecyclerView from the given root view when built and sets it
 * back to null on unbind.
 */
package com.garnoza.county.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * Binds the view of SearchContentFragment by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class SearchContentFragment_ViewBinding<T extends SearchContentFragment> implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * source is the view searched for R.id.recyclerView; the field gets it cast to HRecyclerView.
   */
  @UiThread
  public SearchContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
