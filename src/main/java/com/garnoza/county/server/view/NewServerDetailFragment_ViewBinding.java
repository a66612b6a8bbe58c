/*
 * Wires a fragment's view fields to the views of an inflated layout and later releases them. The
 * constructor looks up each layout id under the given root view, checks its type and stores it in
 * the matching field of the target fragment. Unbind sets every one of those fields back to null
 * and forgets the target. The two methods must stay in step: each field assigned in the
 * constructor is cleared in unbind, and unbind can run only once per binding.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.youth.banner.Banner;

public class NewServerDetailFragment_ViewBinding<T extends NewServerDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set from construction until unbind, and null
   * afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Runs on the UI thread because it reads the view hierarchy; source is the root view of the
   * fragment's inflated layout.
   */
  @UiThread
  public NewServerDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. A missing id or a
    // view of another type makes Butterknife throw, with the quoted field name in the message, so
    // a layout change that drops or retypes one of these views fails here at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.server_detail_title = Utils.findRequiredViewAsType(source, R.id.server_detail_title, "field 'server_detail_title'", TextView.class);
    target.server_detail_location = Utils.findRequiredViewAsType(source, R.id.server_detail_location, "field 'server_detail_location'", TextView.class);
    target.server_detail_phone_num = Utils.findRequiredViewAsType(source, R.id.server_detail_phone_num, "field 'server_detail_phone_num'", TextView.class);
    target.server_detail_money = Utils.findRequiredViewAsType(source, R.id.server_detail_money, "field 'server_detail_money'", TextView.class);
    target.server_detail_scope = Utils.findRequiredViewAsType(source, R.id.server_detail_scope, "field 'server_detail_scope'", TextView.class);
    target.server_detail_time = Utils.findRequiredViewAsType(source, R.id.server_detail_time, "field 'server_detail_time'", TextView.class);
    target.server_detail_address = Utils.findRequiredViewAsType(source, R.id.server_detail_address, "field 'server_detail_address'", TextView.class);
    // This field takes a Banner widget from the banner library rather than a platform view, so the
    // layout must declare that widget type for this id.
    target.server_img = Utils.findRequiredViewAsType(source, R.id.server_img, "field 'server_img'", Banner.class);
    target.tv_server_hint = Utils.findRequiredViewAsType(source, R.id.tv_server_hint, "field 'tv_server_hint'", TextView.class);
    target.btn_praise_count = Utils.findRequiredViewAsType(source, R.id.btn_praise_count, "field 'btn_praise_count'", TextView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RelativeLayout.class);
    target.vp_user_home_page = Utils.findRequiredViewAsType(source, R.id.vp_user_home_page, "field 'vp_user_home_page'", ViewPager.class);
    target.tl_user_home_tab = Utils.findRequiredViewAsType(source, R.id.tl_user_home_tab, "field 'tl_user_home_tab'", TabLayout.class);
    target.btn_coll = Utils.findRequiredViewAsType(source, R.id.btn_coll, "field 'btn_coll'", ImageView.class);
    target.view_coll = Utils.findRequiredViewAsType(source, R.id.view_coll, "field 'view_coll'", FrameLayout.class);
    target.btn_praise = Utils.findRequiredViewAsType(source, R.id.btn_praise, "field 'btn_praise'", ImageView.class);
    target.tv_server_call = Utils.findRequiredViewAsType(source, R.id.tv_server_call, "field 'tv_server_call'", ImageView.class);
    target.btn_contact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btn_contact'", ImageView.class);
    target.view_contact = Utils.findRequiredViewAsType(source, R.id.view_contact, "field 'view_contact'", FrameLayout.class);
    target.tv_server_buy = Utils.findRequiredViewAsType(source, R.id.tv_server_buy, "field 'tv_server_buy'", TextView.class);
    target.net_layout = Utils.findRequiredViewAsType(source, R.id.net_layout, "field 'net_layout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this are required to call it, so the fields below still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the fragment from holding on to views of a destroyed layout; any
    // field added to the constructor needs a matching line here.
    target.tv_title = null;
    target.server_detail_title = null;
    target.server_detail_location = null;
    target.server_detail_phone_num = null;
    target.server_detail_money = null;
    target.server_detail_scope = null;
    target.server_detail_time = null;
    target.server_detail_address = null;
    target.server_img = null;
    target.tv_server_hint = null;
    target.btn_praise_count = null;
    target.re = null;
    target.vp_user_home_page = null;
    target.tl_user_home_tab = null;
    target.btn_coll = null;
    target.view_coll = null;
    target.btn_praise = null;
    target.tv_server_call = null;
    target.btn_contact = null;
    target.view_contact = null;
    target.tv_server_buy = null;
    target.net_layout = null;

    // Dropping the reference lets the fragment be collected and arms the check above for any later
    // call.
    this.target = null;
  }
}
