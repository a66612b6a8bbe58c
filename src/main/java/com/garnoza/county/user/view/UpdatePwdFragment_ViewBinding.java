/*
 * Binds the password-update fragment's phone label, code field, send button and both password
 * fields from the given root view, and releases them in unbind. The fragment reads these fields,
 * so they hold views only between this constructor and unbind.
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

public class UpdatePwdFragment_ViewBinding<T extends UpdatePwdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this constructor throw rather than leave a null
    // field.
    target.tv_bind_phone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tv_bind_phone'", TextView.class);
    target.ed_bind_verify_code = Utils.findRequiredViewAsType(source, R.id.ed_bind_verify_code, "field 'ed_bind_verify_code'", EditText.class);
    target.tv_bind_verify_send = Utils.findRequiredViewAsType(source, R.id.tv_bind_verify_send, "field 'tv_bind_verify_send'", TextView.class);
    target.et_user_pwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'et_user_pwd'", EditText.class);
    target.et_user_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_user_pwd2, "field 'et_user_pwd2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bind_phone = null;
    target.ed_bind_verify_code = null;
    target.tv_bind_verify_send = null;
    target.et_user_pwd = null;
    target.et_user_pwd2 = null;

    // With target null, this binding keeps no reference to the fragment.
    this.target = null;
  }
}
