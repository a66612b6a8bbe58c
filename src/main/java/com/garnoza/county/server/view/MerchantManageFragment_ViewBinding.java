/*
 * Fills the eleven view fields of MerchantManageFragment from a root view in the constructor and
 * sets them back to null in unbind. A binding covers one target, and unbind may run only once.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class MerchantManageFragment_ViewBinding<T extends MerchantManageFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  protected T target;

  @UiThread
  public MerchantManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has the wrong type, so the layout must contain every id bound below.
    target.iv_server_head = Utils.findRequiredViewAsType(source, R.id.iv_server_head, "field 'iv_server_head'", ImageView.class);
    target.tv_server_name = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tv_server_name'", TextView.class);
    target.tl_server_tab = Utils.findRequiredViewAsType(source, R.id.tl_server_tab, "field 'tl_server_tab'", TabLayout.class);
    target.vp_server_tab_page = Utils.findRequiredViewAsType(source, R.id.vp_server_tab_page, "field 'vp_server_tab_page'", ViewPager.class);
    target.tv_server_statistic = Utils.findRequiredViewAsType(source, R.id.tv_server_statistic, "field 'tv_server_statistic'", TextView.class);
    target.tv_server_edit = Utils.findRequiredViewAsType(source, R.id.tv_server_edit, "field 'tv_server_edit'", TextView.class);
    target.tv_server_publish = Utils.findRequiredViewAsType(source, R.id.tv_server_publish, "field 'tv_server_publish'", TextView.class);
    target.tv_server_p_tv = Utils.findRequiredViewAsType(source, R.id.tv_server_p_tv, "field 'tv_server_p_tv'", TextView.class);
    target.tv_server_p_video = Utils.findRequiredViewAsType(source, R.id.tv_server_p_video, "field 'tv_server_p_video'", TextView.class);
    target.ll_server_lock = Utils.findRequiredViewAsType(source, R.id.ll_server_lock, "field 'll_server_lock'", LinearLayout.class);
    target.tv_server_lock = Utils.findRequiredViewAsType(source, R.id.tv_server_lock, "field 'tv_server_lock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to the views so that the view tree can be
    // freed.
    target.iv_server_head = null;
    target.tv_server_name = null;
    target.tl_server_tab = null;
    target.vp_server_tab_page = null;
    target.tv_server_statistic = null;
    target.tv_server_edit = null;
    target.tv_server_publish = null;
    target.tv_server_p_tv = null;
    target.tv_server_p_video = null;
    target.ll_server_lock = null;
    target.tv_server_lock = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
