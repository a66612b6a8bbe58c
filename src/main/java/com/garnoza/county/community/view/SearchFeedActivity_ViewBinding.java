/*
 * Binds SearchFeedActivity's cancel text, search box, result list and empty-state views, looking
 * them up from the window's decor view by default. unbind clears all five and releases the
 * activity, and it cannot run twice.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * Binds the 5 views of SearchFeedActivity by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class SearchFeedActivity_ViewBinding<T extends SearchFeedActivity> implements Unbinder {
  /**
   * Cleared by unbind; its null state marks the bindings as gone.
   */
  protected T target;

  @UiThread
  public SearchFeedActivity_ViewBinding(T target) {
    // Uses the decor view so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFeedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Binding stops at the first id that is missing or has the wrong type.
    target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    // The results list must be an HRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_search_cancel = null;
    target.et_search_content = null;
    target.recyclerView = null;
    target.tv_empty = null;
    target.ll_empty = null;

    this.target = null;
  }
}
