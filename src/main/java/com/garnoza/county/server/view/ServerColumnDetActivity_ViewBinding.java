/*
 * Binds the six views ServerColumnDetActivity uses, namely the back and operation icons, the
 * title, the list and its empty-state layout and text, to the activity's fields by id, and clears
 * them all on unbind.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

public class ServerColumnDetActivity_ViewBinding<T extends ServerColumnDetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServerColumnDetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first missing or mistyped view with an exception
    // naming that field, leaving the later fields unset.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_operation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'iv_operation'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is null only after an earlier call has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_operation = null;
    target.tv_title = null;
    target.recyclerView = null;
    target.ll_empty = null;
    target.tv_empty = null;

    this.target = null;
  }
}
