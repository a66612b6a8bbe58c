/*
 * Finds the status image, two text views and the restart button of the application status screen
 * in the source view and assigns them to the fragment's fields. It fails if any id is missing or
 * holds another widget class. unbind clears those four fields and the stored fragment, and throws
 * if called a second time.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class MerchantApplyStatusFragment_ViewBinding<T extends MerchantApplyStatusFragment> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  protected T target;

  @UiThread
  public MerchantApplyStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_apply_status = Utils.findRequiredViewAsType(source, R.id.iv_apply_status, "field 'iv_apply_status'", ImageView.class);
    target.tv_apply_status = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tv_apply_status'", TextView.class);
    target.tv_apply_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_apply_hint1, "field 'tv_apply_hint1'", TextView.class);
    target.btn_apply_restart = Utils.findRequiredViewAsType(source, R.id.btn_apply_restart, "field 'btn_apply_restart'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so repeating the call is treated as a usage error
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_apply_status = null;
    target.tv_apply_status = null;
    target.tv_apply_hint1 = null;
    target.btn_apply_restart = null;

    this.target = null;
  }
}
