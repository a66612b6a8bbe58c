/*
 * Connects AccountSettingFragment's seven TextView fields to their layout views. The constructor
 * looks up each id under source and casts it to TextView, failing if a view is missing or has
 * another type, and unbind nulls the same fields.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class AccountSettingFragment_ViewBinding<T extends AccountSettingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AccountSettingFragment_ViewBinding(T target, View source) {
    // Kept so that unbind can clear the same fragment's fields.
    this.target = target;

    target.et_account_phone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'et_account_phone'", TextView.class);
    target.tv_account_weixin = Utils.findRequiredViewAsType(source, R.id.tv_account_weixin, "field 'tv_account_weixin'", TextView.class);
    target.tv_account_qq = Utils.findRequiredViewAsType(source, R.id.tv_account_qq, "field 'tv_account_qq'", TextView.class);
    target.tv_account_sina = Utils.findRequiredViewAsType(source, R.id.tv_account_sina, "field 'tv_account_sina'", TextView.class);
    target.tv_account_weixin_state = Utils.findRequiredViewAsType(source, R.id.tv_account_weixin_state, "field 'tv_account_weixin_state'", TextView.class);
    target.tv_account_qq_state = Utils.findRequiredViewAsType(source, R.id.tv_account_qq_state, "field 'tv_account_qq_state'", TextView.class);
    target.tv_account_sina_state = Utils.findRequiredViewAsType(source, R.id.tv_account_sina_state, "field 'tv_account_sina_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_account_phone = null;
    target.tv_account_weixin = null;
    target.tv_account_qq = null;
    target.tv_account_sina = null;
    target.tv_account_weixin_state = null;
    target.tv_account_qq_state = null;
    target.tv_account_sina_state = null;

    // Clearing the reference last marks this binding as used up and drops its hold on the
    // fragment.
    this.target = null;
  }
}
