/*
 * Binds ForgetPassword2Activity's six annotated view fields: the constructor looks up each id
 * under the source view and stores the typed view in the target, and unbind clears them all.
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
 * Keeps the activity until unbind, which is the only place target is cleared.
 */
public class ForgetPassword2Activity_ViewBinding<T extends ForgetPassword2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPassword2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has the wrong
    // type; the quoted field name is used in that error message.
    target.login_back = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'login_back'", ImageView.class);
    target.login_close = Utils.findRequiredViewAsType(source, R.id.login_close, "field 'login_close'", ImageView.class);
    target.et_forget_code = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'et_forget_code'", EditText.class);
    target.tv_forget_send_code = Utils.findRequiredViewAsType(source, R.id.tv_forget_send_code, "field 'tv_forget_send_code'", TextView.class);
    target.et_forget_pwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd, "field 'et_forget_pwd'", EditText.class);
    target.tv_forget_submit = Utils.findRequiredViewAsType(source, R.id.tv_forget_submit, "field 'tv_forget_submit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_back = null;
    target.login_close = null;
    target.et_forget_code = null;
    target.tv_forget_send_code = null;
    target.et_forget_pwd = null;
    target.tv_forget_submit = null;

    // Dropping the reference lets the activity be collected and makes a repeated unbind
    // detectable.
    this.target = null;
  }
}
