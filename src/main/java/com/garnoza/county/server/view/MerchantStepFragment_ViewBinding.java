/*
 * Binds MerchantStepFragment's title text and its step pager to views in the root by id, and nulls
 * both on unbind.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.view.ViewPagerSlide;
import com.garnoza.county.R;

public class MerchantStepFragment_ViewBinding<T extends MerchantStepFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantStepFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The pager is cast to ViewPagerSlide, so the layout must declare that class for
    // vp_server_step or this lookup throws.
    target.vp_server_step = Utils.findRequiredViewAsType(source, R.id.vp_server_step, "field 'vp_server_step'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.vp_server_step = null;

    this.target = null;
  }
}
