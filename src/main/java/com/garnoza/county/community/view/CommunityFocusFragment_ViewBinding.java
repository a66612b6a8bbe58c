/*
 * Fills CommunityFocusFragment's list, empty-state container and two text views from the layout in
 * one constructor call. unbind clears all four fields and drops the target, so it may run only
 * once.
 */
package com.garnoza.county.community.view;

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
 * Binds the 4 views of CommunityFocusFragment by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class CommunityFocusFragment_ViewBinding<T extends CommunityFocusFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the views are already released.
   */
  protected T target;

  @UiThread
  public CommunityFocusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list view must be an HRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    // The empty-state container is a LinearLayout, while the two lines below it are TextViews.
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.no_focus_tv = Utils.findRequiredViewAsType(source, R.id.no_focus_tv, "field 'no_focus_tv'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment's views be released once it no longer uses them.
    target.recyclerView = null;
    target.ll_empty = null;
    target.no_focus_tv = null;
    target.tv_empty = null;

    this.target = null;
  }
}
