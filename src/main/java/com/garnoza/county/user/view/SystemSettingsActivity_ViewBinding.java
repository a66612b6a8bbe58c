/*
 * Connects seven views of the settings screen to the activity's fields when constructed and
 * detaches them in unbind. The constructor needs the layout holding every listed id already
 * inflated into source, because each lookup is required. unbind nulls all seven fields and then
 * the stored target, which makes any later unbind fail.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class SystemSettingsActivity_ViewBinding<T extends SystemSettingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.tb_system_push_msg = Utils.findRequiredViewAsType(source, R.id.tb_system_push_msg, "field 'tb_system_push_msg'", ToggleButton.class);
    target.tv_system_push_hint = Utils.findRequiredViewAsType(source, R.id.tv_system_push_hint, "field 'tv_system_push_hint'", TextView.class);
    target.tv_system_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_system_cache_size, "field 'tv_system_cache_size'", TextView.class);
    target.tv_system_ver = Utils.findRequiredViewAsType(source, R.id.tv_system_ver, "field 'tv_system_ver'", TextView.class);
    target.ll_system_bind_phone = Utils.findRequiredViewAsType(source, R.id.ll_system_bind_phone, "field 'll_system_bind_phone'", LinearLayout.class);
    target.ll_system_clear_cache = Utils.findRequiredViewAsType(source, R.id.ll_system_clear_cache, "field 'll_system_clear_cache'", LinearLayout.class);
    target.ll_system_account = Utils.findRequiredViewAsType(source, R.id.ll_system_account, "field 'll_system_account'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_system_push_msg = null;
    target.tv_system_push_hint = null;
    target.tv_system_cache_size = null;
    target.tv_system_ver = null;
    target.ll_system_bind_phone = null;
    target.ll_system_clear_cache = null;
    target.ll_system_account = null;

    this.target = null;
  }
}
