/*
 * ButterKnife view binding for MerchantAddressFragment: the constructor looks up three required
 * views in source by id, checks each view's type and stores it in the fragment's fields. unbind
 * clears those fields and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class MerchantAddressFragment_ViewBinding<T extends MerchantAddressFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantAddressFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in its message.
    target.ll_authen_address = Utils.findRequiredViewAsType(source, R.id.ll_authen_address, "field 'll_authen_address'", LinearLayout.class);
    target.tv_authen_address = Utils.findRequiredViewAsType(source, R.id.tv_authen_address, "field 'tv_authen_address'", TextView.class);
    target.et_authen_street = Utils.findRequiredViewAsType(source, R.id.et_authen_street, "field 'et_authen_street'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_authen_address = null;
    target.tv_authen_address = null;
    target.et_authen_street = null;

    this.target = null;
  }
}
