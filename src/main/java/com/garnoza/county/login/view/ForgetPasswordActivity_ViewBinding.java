/*
 * Binds ForgetPasswordActivity's four annotated view fields: the constructor finds each id under
 * the source view and assigns it to the target, and unbind clears them.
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is absent or of another type; the quoted field name is used in the error
    // message.
    target.login_back = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'login_back'", ImageView.class);
    target.login_close = Utils.findRequiredViewAsType(source, R.id.login_close, "field 'login_close'", ImageView.class);
    target.et_forget_phone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'et_forget_phone'", EditText.class);
    target.tv_forget_next_step = Utils.findRequiredViewAsType(source, R.id.tv_forget_next_step, "field 'tv_forget_next_step'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_back = null;
    target.login_close = null;
    target.et_forget_phone = null;
    target.tv_forget_next_step = null;

    // Releases the activity so it can be collected after unbinding.
    this.target = null;
  }
}
