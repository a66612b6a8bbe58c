/*
 * Fills six fields of MyHistoryFragment from the given root view: the list, an edit bar with its
 * delete text, the empty-state views and an operation text, then nulls all six on unbind. Every id
 * is required, so the layout must hold all six even when some start hidden. Construction must
 * precede any use of these fields, and unbind may run once.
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
 * Binds the six views of MyHistoryFragment by id; each is required,
 * so a missing id or a wrong view type fails when binding.
 */
public class MyHistoryFragment_ViewBinding<T extends MyHistoryFragment> implements Unbinder {
  protected T target;

  /**
   * The source is the fragment's root view; every lookup below searches inside it.
   */
  @UiThread
  public MyHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    // ll_edit and tv_history_delete are bound together, so the layout must include both.
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.tv_history_delete = Utils.findRequiredViewAsType(source, R.id.tv_history_delete, "field 'tv_history_delete'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // tv_operation is bound as a TextView like the other text fields.
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the six fields is cleared, so the fragment holds no view after unbind.
    target.recyclerView = null;
    target.ll_edit = null;
    target.tv_history_delete = null;
    target.ll_empty = null;
    target.tv_empty = null;
    target.tv_operation = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
