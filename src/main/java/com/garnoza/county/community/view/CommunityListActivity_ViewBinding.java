/*
 * Binds the eight views of CommunityListActivity in one pass: back and share images, the list, two
 * frame layouts, the empty-state and bottom LinearLayouts, and a focus label. By default the
 * search root is the window's decor view. unbind nulls each field in the same order and then drops
 * the activity, so a second unbind throws.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

/**
 * Binds the 8 views of CommunityListActivity by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class CommunityListActivity_ViewBinding<T extends CommunityListActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public CommunityListActivity_ViewBinding(T target) {
    // Searches from the whole window so any id in the content view resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in order, so the first missing or mistyped view stops the binding before the
    // later fields are set.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    // public_layout and focus_layout are FrameLayouts, and focus_layout_tv is the TextView.
    target.public_layout = Utils.findRequiredViewAsType(source, R.id.public_layout, "field 'public_layout'", FrameLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.focus_layout_tv = Utils.findRequiredViewAsType(source, R.id.focus_layout_tv, "field 'focus_layout_tv'", TextView.class);
    target.focus_layout = Utils.findRequiredViewAsType(source, R.id.focus_layout, "field 'focus_layout'", FrameLayout.class);
    target.bom_layout = Utils.findRequiredViewAsType(source, R.id.bom_layout, "field 'bom_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here, so the activity holds no views
    // after unbind.
    target.iv_back = null;
    target.recyclerView = null;
    target.img_share = null;
    target.public_layout = null;
    target.ll_empty = null;
    target.focus_layout_tv = null;
    target.focus_layout = null;
    target.bom_layout = null;

    this.target = null;
  }
}
