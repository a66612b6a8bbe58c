/*
 * Binds the seven TextView fields of ServerStatisticsFragment by view id from the given root view
 * and sets them back to null on unbind. findRequiredViewAsType throws if an id is missing or the
 * view has another type, and its message names the quoted field. The target reference also marks
 * whether the bindings are still in place.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class ServerStatisticsFragment_ViewBinding<T extends ServerStatisticsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  @UiThread
  public ServerStatisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_server_visit = Utils.findRequiredViewAsType(source, R.id.tv_server_visit, "field 'tv_server_visit'", TextView.class);
    target.tv_server_zan = Utils.findRequiredViewAsType(source, R.id.tv_server_zan, "field 'tv_server_zan'", TextView.class);
    target.tv_server_collect = Utils.findRequiredViewAsType(source, R.id.tv_server_collect, "field 'tv_server_collect'", TextView.class);
    target.tv_server_call = Utils.findRequiredViewAsType(source, R.id.tv_server_call, "field 'tv_server_call'", TextView.class);
    target.tv_server_share = Utils.findRequiredViewAsType(source, R.id.tv_server_share, "field 'tv_server_share'", TextView.class);
    target.tv_server_chat = Utils.findRequiredViewAsType(source, R.id.tv_server_chat, "field 'tv_server_chat'", TextView.class);
    target.tv_server_comment = Utils.findRequiredViewAsType(source, R.id.tv_server_comment, "field 'tv_server_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the old views while the fragment
    // object itself lives on.
    target.tv_server_visit = null;
    target.tv_server_zan = null;
    target.tv_server_collect = null;
    target.tv_server_call = null;
    target.tv_server_share = null;
    target.tv_server_chat = null;
    target.tv_server_comment = null;

    this.target = null;
  }
}
