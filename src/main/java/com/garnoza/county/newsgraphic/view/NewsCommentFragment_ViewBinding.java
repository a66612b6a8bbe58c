/*
 * Binds NewsCommentFragment.recyclerView to the required HRecyclerView with id recyclerView, then
 * on unbind nulls the field and the target. The constructor fails on a missing or wrongly typed
 * view, and repeating unbind throws IllegalStateException.
 */
package com.garnoza.county.newsgraphic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;

import com.garnoza.county.R;

public class NewsCommentFragment_ViewBinding<T extends NewsCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsCommentFragment_ViewBinding(T target, View source) {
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
