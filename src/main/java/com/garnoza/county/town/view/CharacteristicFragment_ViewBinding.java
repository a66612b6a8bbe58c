/*
 * Looks up eight required views in the fragment's root view and stores them in the fragment's
 * fields, then nulls those fields on unbind. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType, which fails when an id is missing or its view is of another class.
 * The constructor must run before the fragment touches these fields, and unbind may run only once,
 * since a second call throws.
 */
package com.garnoza.county.town.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.garnoza.county.R;
import com.garnoza.county.town.bean.NoHuaDong;

public class CharacteristicFragment_ViewBinding<T extends CharacteristicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CharacteristicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.home_channel = Utils.findRequiredViewAsType(source, R.id.home_channel, "field 'home_channel'", TabLayout.class);
    // myViewPager is bound as NoHuaDong, so the layout view with this id must be of that class.
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", NoHuaDong.class);
    target.community_search_topic = Utils.findRequiredViewAsType(source, R.id.community_search_topic, "field 'community_search_topic'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.scwang = Utils.findRequiredViewAsType(source, R.id.scwang, "field 'scwang'", SmartRefreshLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.item_rural = Utils.findRequiredViewAsType(source, R.id.item_rural, "field 'item_rural'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_channel = null;
    target.myViewPager = null;
    target.community_search_topic = null;
    target.img = null;
    target.scwang = null;
    target.ll = null;
    target.rl = null;
    target.item_rural = null;

    // Nulling target is what makes a later unbind throw instead of clearing the fields again.
    this.target = null;
  }
}
