/*
 * Binds CommunityTopicListActivity's topic list, back button, search box, cancel text, title and
 * search-history list. By default it searches from the window's decor view. unbind clears them all
 * and releases the activity, after which calling it again throws.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * Binds the 6 views of CommunityTopicListActivity by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class CommunityTopicListActivity_ViewBinding<T extends CommunityTopicListActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public CommunityTopicListActivity_ViewBinding(T target) {
    // Delegates with the decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityTopicListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // recyclerView must be an HRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The history list is a plain support RecyclerView, unlike the main list, and the layout must
    // match.
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All six view fields are released before the target itself.
    target.recyclerView = null;
    target.iv_back = null;
    target.et_search_content = null;
    target.tv_search_cancel = null;
    target.tv_title = null;
    target.rv_search_history = null;

    this.target = null;
  }
}
