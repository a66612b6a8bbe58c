/*
 * Binds ServerCommentActivity's comment list, hint text, close icon and the view_open_comm text to
 * views in the root by id, and clears them on unbind.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

public class ServerCommentActivity_ViewBinding<T extends ServerCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServerCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    target.tv_server_hint = Utils.findRequiredViewAsType(source, R.id.tv_server_hint, "field 'tv_server_hint'", TextView.class);
    // search_close is bound as an ImageView and view_open_comm as a TextView; changing either
    // widget type in the layout makes its lookup throw.
    target.search_close = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'search_close'", ImageView.class);
    target.view_open_comm = Utils.findRequiredViewAsType(source, R.id.view_open_comm, "field 'view_open_comm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_server_hint = null;
    target.search_close = null;
    target.view_open_comm = null;

    this.target = null;
  }
}
