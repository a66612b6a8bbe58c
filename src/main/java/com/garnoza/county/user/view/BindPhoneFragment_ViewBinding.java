/*
 * Binds BindPhoneFragment's three view fields: the constructor finds each view in source by id,
 * checks its type and assigns it to the target. unbind sets those fields and the target back to
 * null.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class BindPhoneFragment_ViewBinding<T extends BindPhoneFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.et_bind_phone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'et_bind_phone'", EditText.class);
    target.ed_bind_verify_code = Utils.findRequiredViewAsType(source, R.id.ed_bind_verify_code, "field 'ed_bind_verify_code'", EditText.class);
    target.tv_bind_verify_send = Utils.findRequiredViewAsType(source, R.id.tv_bind_verify_send, "field 'tv_bind_verify_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_bind_phone = null;
    target.ed_bind_verify_code = null;
    target.tv_bind_verify_send = null;

    this.target = null;
  }
}
