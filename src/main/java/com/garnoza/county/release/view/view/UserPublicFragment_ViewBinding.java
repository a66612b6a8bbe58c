/*
 * Assigns UserPublicFragment's pager, text view and image frame from the given root view when
 * built, and sets them back to null on unbind.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

/**
 * Binds the 3 views of UserPublicFragment by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class UserPublicFragment_ViewBinding<T extends UserPublicFragment> implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * There is no one-argument form here: the caller supplies source, the view the ids are looked up
   * in.
   */
  @UiThread
  public UserPublicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_picture_content = Utils.findRequiredViewAsType(source, R.id.tv_picture_content, "field 'tv_picture_content'", TextView.class);
    target.array_img_layout = Utils.findRequiredViewAsType(source, R.id.array_img_layout, "field 'array_img_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the fragment from holding on to its views after unbinding.
    target.viewPager = null;
    target.tv_picture_content = null;
    target.array_img_layout = null;

    this.target = null;
  }
}
