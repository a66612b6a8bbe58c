/*
 * Connects UserArticleFragment's recyclerView field to its inflated layout. The constructor looks
 * the view up in source and writes it onto target, and unbind later nulls that field and forgets
 * target. Each instance serves one inflation and is unbound once.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * Binds the one view of UserArticleFragment by id; it is required,
 * so a missing id or a wrong view type fails when binding.
 */
public class UserArticleFragment_ViewBinding<T extends UserArticleFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads null here as bindings already cleared.
   */
  protected T target;

  @UiThread
  public UserArticleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
