/*
 * Binds CommunityLikeListActivity's list and back button. For an activity, the one-argument
 * constructor searches the window's decor view, so every id in the content layout is reachable.
 * unbind clears both fields and releases the activity.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * Binds the 2 views of CommunityLikeListActivity by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class CommunityLikeListActivity_ViewBinding<T extends CommunityLikeListActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CommunityLikeListActivity_ViewBinding(T target) {
    // The decor view is the root of the activity's window, so it is the search root for the
    // content layout's ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityLikeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The list must be an HRecyclerView and the back control an ImageView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_back = null;

    this.target = null;
  }
}
