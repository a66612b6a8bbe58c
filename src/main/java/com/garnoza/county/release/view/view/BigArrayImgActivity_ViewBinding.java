/*
 * Assigns BigArrayImgActivity's image pager, back icon, share button and text view from the layout
 * when built, and sets them back to null on unbind.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.ChildViewPager;

/**
 * Binds the 4 views of BigArrayImgActivity by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class BigArrayImgActivity_ViewBinding<T extends BigArrayImgActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  protected T target;

  @UiThread
  public BigArrayImgActivity_ViewBinding(T target) {
    // Uses the activity window's decor view as the root, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigArrayImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.graphic_pager_img = Utils.findRequiredViewAsType(source, R.id.graphic_pager_img, "field 'graphic_pager_img'", ChildViewPager.class);
    target.icon_login_back = Utils.findRequiredViewAsType(source, R.id.icon_login_back, "field 'icon_login_back'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from holding on to its views after unbinding.
    target.graphic_pager_img = null;
    target.icon_login_back = null;
    target.btn_share = null;
    target.tv = null;

    this.target = null;
  }
}
