/*
 * Binds and releases PicDetailActivity's two view fields: the constructor finds each id in the
 * source view and casts it, failing at once if a view is missing or of the wrong type, and
 * unbind() nulls them.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.ChildViewPager;

public class PicDetailActivity_ViewBinding<T extends PicDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.icon_login_back = Utils.findRequiredViewAsType(source, R.id.icon_login_back, "field 'icon_login_back'", ImageView.class);
    target.graphic_pager_img = Utils.findRequiredViewAsType(source, R.id.graphic_pager_img, "field 'graphic_pager_img'", ChildViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_login_back = null;
    target.graphic_pager_img = null;
  }
}
