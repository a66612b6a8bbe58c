/*
 * Binds NewChannelDialogFragment.mRecyclerView to the RecyclerView with id recyclerView in the
 * source view, and unbind nulls both that field and the stored target. The lookup is required, so
 * a layout without that id fails at construction, and unbinding twice throws
 * IllegalStateException.
 */
package com.garnoza.county.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class NewChannelDialogFragment_ViewBinding<T extends NewChannelDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewChannelDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
