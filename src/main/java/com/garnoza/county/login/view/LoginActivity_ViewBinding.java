/*
 * Connects LoginActivity's @BindView fields to views in a layout and detaches them again. The
 * constructor finds each required view by id in source and stores it on the target, and unbind
 * clears those same fields. After that, a second unbind call throws.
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

/**
 * Being generic in T lets a subclass of LoginActivity reuse these bindings.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view is not of the requested class. The target fields are assigned directly, so they cannot
    // be private.
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.login_code_et = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'login_code_et'", EditText.class);
    target.login_back_password = Utils.findRequiredViewAsType(source, R.id.login_back_password, "field 'login_back_password'", TextView.class);
    target.item_bottom_go_btn = Utils.findRequiredViewAsType(source, R.id.item_bottom_go_btn, "field 'item_bottom_go_btn'", TextView.class);
    target.item_bottom_protocol_img = Utils.findRequiredViewAsType(source, R.id.item_bottom_protocol_img, "field 'item_bottom_protocol_img'", TextView.class);
    target.item_bottom_l_r = Utils.findRequiredViewAsType(source, R.id.item_bottom_l_r, "field 'item_bottom_l_r'", TextView.class);
    target.item_bottom_qq = Utils.findRequiredViewAsType(source, R.id.item_bottom_qq, "field 'item_bottom_qq'", ImageView.class);
    target.item_bottom_wx = Utils.findRequiredViewAsType(source, R.id.item_bottom_wx, "field 'item_bottom_wx'", ImageView.class);
    target.item_bottom_wb = Utils.findRequiredViewAsType(source, R.id.item_bottom_wb, "field 'item_bottom_wb'", ImageView.class);
    target.tv_user_login_type = Utils.findRequiredViewAsType(source, R.id.tv_user_login_type, "field 'tv_user_login_type'", TextView.class);
    // These two fields are plain View types, so no typed lookup is needed.
    target.v_login_phone = Utils.findRequiredView(source, R.id.v_login_phone, "field 'v_login_phone'");
    target.v_login_pwd = Utils.findRequiredView(source, R.id.v_login_pwd, "field 'v_login_pwd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected while the activity object lives on.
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
    target.v_login_phone = null;
    target.v_login_pwd = null;

    this.target = null;
  }
}
