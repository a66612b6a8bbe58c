/*
 * Binds the five views HomeFragment declares with @BindView by looking them up by id in the
 * inflated layout, checking each view's type, and clears them again on unbind.
 */
package com.garnoza.county.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, so
    // the layout must contain all five views.
    target.home_channel = Utils.findRequiredViewAsType(source, R.id.home_channel, "field 'home_channel'", TabLayout.class);
    target.home_viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'home_viewPager'", ViewPager.class);
    target.home_search = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'home_search'", LinearLayout.class);
    target.channel_selection = Utils.findRequiredViewAsType(source, R.id.channel_selection, "field 'channel_selection'", ImageView.class);
    target.channel_up = Utils.findRequiredViewAsType(source, R.id.channel_up, "field 'channel_up'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_channel = null;
    target.home_viewPager = null;
    target.home_search = null;
    target.channel_selection = null;
    target.channel_up = null;

    this.target = null;
  }
}
