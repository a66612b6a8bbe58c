/*
 * Looks up views by id in an inflated layout, stores them straight into the fields of a
 * UserFragment, and clears those fields again later. The constructor resolves each id in the
 * source view, checks its type and assigns it to the matching field on the target. unbind then
 * nulls the same fields and drops its own reference to the target. The order matters: the
 * constructor must run first, and unbind may run only once, because a second call finds the target
 * already null and throws.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.CircleImageView;

/**
 * The generic target type lets a subclass of UserFragment be bound through the same code, since
 * only the fields declared on UserFragment are touched.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * The only state this object keeps: it is set in the constructor and set back to null in unbind,
   * which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each view lookup needs a source view that already holds every listed id, for example the
   * fragment's inflated root view.
   */
  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.rl_user_login = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rl_user_login'", RelativeLayout.class);
    target.ll_user_unlogin = Utils.findRequiredViewAsType(source, R.id.ll_user_unlogin, "field 'll_user_unlogin'", LinearLayout.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
    target.iv_user_phone = Utils.findRequiredViewAsType(source, R.id.iv_user_phone, "field 'iv_user_phone'", ImageView.class);
    target.iv_user_weixin = Utils.findRequiredViewAsType(source, R.id.iv_user_weixin, "field 'iv_user_weixin'", ImageView.class);
    target.iv_user_qq = Utils.findRequiredViewAsType(source, R.id.iv_user_qq, "field 'iv_user_qq'", ImageView.class);
    target.iv_user_sina = Utils.findRequiredViewAsType(source, R.id.iv_user_sina, "field 'iv_user_sina'", ImageView.class);
    target.tv_user_unread_msg = Utils.findRequiredViewAsType(source, R.id.tv_user_unread_msg, "field 'tv_user_unread_msg'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_user_integral = Utils.findRequiredViewAsType(source, R.id.tv_user_integral, "field 'tv_user_integral'", TextView.class);
    target.tv_user_auth = Utils.findRequiredViewAsType(source, R.id.tv_user_auth, "field 'tv_user_auth'", TextView.class);
    target.ll_user_merchant = Utils.findRequiredViewAsType(source, R.id.ll_user_merchant, "field 'll_user_merchant'", LinearLayout.class);
    target.ll_user_media = Utils.findRequiredViewAsType(source, R.id.ll_user_media, "field 'll_user_media'", LinearLayout.class);
    target.ll_user_manage = Utils.findRequiredViewAsType(source, R.id.ll_user_manage, "field 'll_user_manage'", LinearLayout.class);
    target.ll_user_private = Utils.findRequiredViewAsType(source, R.id.ll_user_private, "field 'll_user_private'", LinearLayout.class);
    target.tv_user_private_count = Utils.findRequiredViewAsType(source, R.id.tv_user_private_count, "field 'tv_user_private_count'", TextView.class);
    target.ll_user_my_access_history = Utils.findRequiredViewAsType(source, R.id.ll_user_my_access_history, "field 'll_user_my_access_history'", LinearLayout.class);
    target.ll_user_address = Utils.findRequiredViewAsType(source, R.id.ll_user_address, "field 'll_user_address'", LinearLayout.class);
    target.ll_user_order = Utils.findRequiredViewAsType(source, R.id.ll_user_order, "field 'll_user_order'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first, so the check and the clearing below both act on one
    // value.
    T target = this.target;
    // This guard makes a repeated unbind fail loudly rather than do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null releases the views, so the target no longer holds the view
    // hierarchy after unbinding.
    target.rl_user_login = null;
    target.ll_user_unlogin = null;
    target.iv_user_head = null;
    target.tv_user_nickname = null;
    target.iv_user_phone = null;
    target.iv_user_weixin = null;
    target.iv_user_qq = null;
    target.iv_user_sina = null;
    target.tv_user_unread_msg = null;
    target.tv_attention = null;
    target.tv_fans = null;
    target.tv_user_integral = null;
    target.tv_user_auth = null;
    target.ll_user_merchant = null;
    target.ll_user_media = null;
    target.ll_user_manage = null;
    target.ll_user_private = null;
    target.tv_user_private_count = null;
    target.ll_user_my_access_history = null;
    target.ll_user_address = null;
    target.ll_user_order = null;

    // Clearing the reference last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
