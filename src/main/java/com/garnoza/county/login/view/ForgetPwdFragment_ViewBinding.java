/*
 * Binds ForgetPwdFragment's four annotated view fields from the fragment's root view and clears
 * them on unbind; the submit button is not included, because the fragment finds it itself.
 */
package com.garnoza.county.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class ForgetPwdFragment_ViewBinding<T extends ForgetPwdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing from the layout or has another type; the quoted field name goes
    // into that error.
    target.et_bind_phone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'et_bind_phone'", EditText.class);
    target.ed_bind_verify_code = Utils.findRequiredViewAsType(source, R.id.ed_bind_verify_code, "field 'ed_bind_verify_code'", EditText.class);
    target.tv_bind_verify_send = Utils.findRequiredViewAsType(source, R.id.tv_bind_verify_send, "field 'tv_bind_verify_send'", TextView.class);
    target.et_user_pwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'et_user_pwd'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_bind_phone = null;
    target.ed_bind_verify_code = null;
    target.tv_bind_verify_send = null;
    target.et_user_pwd = null;

    // Releases the fragment so the binding no longer keeps it reachable.
    this.target = null;
  }
}
