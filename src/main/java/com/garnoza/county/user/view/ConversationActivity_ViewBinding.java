/*
 * View binding for ConversationActivity: the constructor assigns the identity icon and the title
 * text view from source. unbind clears both fields and then its target, so a second unbind throws.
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

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConversationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_user_identity = Utils.findRequiredViewAsType(source, R.id.iv_user_identity, "field 'iv_user_identity'", ImageView.class);
    // The layout id tv_title is bound to the field named sub_title.
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'sub_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_identity = null;
    target.sub_title = null;

    this.target = null;
  }
}
