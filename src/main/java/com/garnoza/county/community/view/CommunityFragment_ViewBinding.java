/*
 * Finds CommunityFragment's pager, tab bar and search icon by id in the given root view and
 * assigns them to the fragment's fields; unbind sets those fields back to null. The constructor
 * fails if any id is missing or the view has a different type. A second unbind throws, because the
 * first one clears target.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommunityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.community_viewpager = Utils.findRequiredViewAsType(source, R.id.community_viewpager, "field 'community_viewpager'", ViewPager.class);
    target.communtiy_channel = Utils.findRequiredViewAsType(source, R.id.communtiy_channel, "field 'communtiy_channel'", TabLayout.class);
    target.community_search_topic = Utils.findRequiredViewAsType(source, R.id.community_search_topic, "field 'community_search_topic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.community_viewpager = null;
    target.communtiy_channel = null;
    target.community_search_topic = null;

    this.target = null;
  }
}
