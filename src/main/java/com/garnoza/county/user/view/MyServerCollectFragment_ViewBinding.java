/*
 * Fills MyServerCollectFragment's list, empty-state container and empty-state text fields from the
 * given root view, and nulls all three on unbind. The fields are valid only between construction
 * and unbind, and unbind may run once.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * Binds the three views of MyServerCollectFragment by id; each is required,
 * so a missing id or a wrong view type fails when binding.
 */
public class MyServerCollectFragment_ViewBinding<T extends MyServerCollectFragment> implements Unbinder {
  protected T target;

  /**
   * The root view of the fragment is the source; the three ids are searched within it.
   */
  @UiThread
  public MyServerCollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in order, so a failure on the list stops the empty-state views from being
    // bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound above is cleared here, so none keeps a view after unbind.
    target.recyclerView = null;
    target.ll_empty = null;
    target.tv_empty = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
