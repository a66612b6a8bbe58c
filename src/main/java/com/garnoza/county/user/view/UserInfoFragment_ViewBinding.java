/*
 * Connects UserInfoFragment's eight @BindView fields to their views. The constructor looks each
 * view up by id in the source view and assigns it, and unbind sets every field to null and drops
 * the target. A second unbind throws.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error message.
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
    target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tv_user_desc'", TextView.class);
    target.tv_user_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_user_sex'", TextView.class);
    target.tv_user_birthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tv_user_birthday'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.tv_user_profession = Utils.findRequiredViewAsType(source, R.id.tv_user_profession, "field 'tv_user_profession'", TextView.class);
    target.tv_user_interest = Utils.findRequiredViewAsType(source, R.id.tv_user_interest, "field 'tv_user_interest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_head = null;
    target.tv_user_nickname = null;
    target.tv_user_desc = null;
    target.tv_user_sex = null;
    target.tv_user_birthday = null;
    target.tv_user_address = null;
    target.tv_user_profession = null;
    target.tv_user_interest = null;

    // Clearing target here is what makes any later unbind call throw.
    this.target = null;
  }
}
