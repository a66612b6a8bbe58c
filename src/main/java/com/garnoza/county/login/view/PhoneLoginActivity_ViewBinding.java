/*
 * Fills the view fields of a PhoneLoginActivity from a layout root and later clears them. The
 * constructor looks up each id under source and writes the cast view into the matching field on
 * target. It keeps target so that unbind can reach it. unbind nulls the same eleven fields and
 * then drops target, so a second call finds null and throws. The constructor must run on the UI
 * thread before the activity reads any of these fields.
 */
package com.garnoza.county.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null here marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view is not of the given
    // class; the quoted text names the field in that error.
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.login_code_et = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'login_code_et'", EditText.class);
    target.login_back_password = Utils.findRequiredViewAsType(source, R.id.login_back_password, "field 'login_back_password'", TextView.class);
    target.item_bottom_go_btn = Utils.findRequiredViewAsType(source, R.id.item_bottom_go_btn, "field 'item_bottom_go_btn'", TextView.class);
    // item_bottom_protocol_img is bound as a TextView, so the view with this id in the layout must
    // be a TextView or a subclass of it.
    target.item_bottom_protocol_img = Utils.findRequiredViewAsType(source, R.id.item_bottom_protocol_img, "field 'item_bottom_protocol_img'", TextView.class);
    target.item_bottom_l_r = Utils.findRequiredViewAsType(source, R.id.item_bottom_l_r, "field 'item_bottom_l_r'", TextView.class);
    target.item_bottom_qq = Utils.findRequiredViewAsType(source, R.id.item_bottom_qq, "field 'item_bottom_qq'", ImageView.class);
    target.item_bottom_wx = Utils.findRequiredViewAsType(source, R.id.item_bottom_wx, "field 'item_bottom_wx'", ImageView.class);
    target.item_bottom_wb = Utils.findRequiredViewAsType(source, R.id.item_bottom_wb, "field 'item_bottom_wb'", ImageView.class);
    target.tv_user_login_type = Utils.findRequiredViewAsType(source, R.id.tv_user_login_type, "field 'tv_user_login_type'", TextView.class);
    target.tv_login_verify_send = Utils.findRequiredViewAsType(source, R.id.tv_login_verify_send, "field 'tv_login_verify_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_phone_et = null;
    target.login_code_et = null;
    target.login_back_password = null;
    target.item_bottom_go_btn = null;
    target.item_bottom_protocol_img = null;
    target.item_bottom_l_r = null;
    target.item_bottom_qq = null;
    target.item_bottom_wx = null;
    target.item_bottom_wb = null;
    target.tv_user_login_type = null;
    target.tv_login_verify_send = null;

    // Clearing target last lets the null check above reject any later call.
    this.target = null;
  }
}
