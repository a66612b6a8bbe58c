/*
 * Sets IssueFragment's btn and rvResultPhoto from the source view when constructed. unbind sets
 * both back to null and drops the target, so the fragment stops holding those views.
 */
package com.garnoza.county.issue.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

/**
 * Binds the 2 views of IssueFragment by id; each is required, so a layout that lacks one
 * (or has another view type there) fails when the binding is made.
 */
public class IssueFragment_ViewBinding<T extends IssueFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IssueFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.rvResultPhoto = Utils.findRequiredViewAsType(source, R.id.rvResultPhoto, "field 'rvResultPhoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // failing on a null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn = null;
    target.rvResultPhoto = null;

    // The target is cleared last, which marks this binding as used up; the check above depends on
    // it.
    this.target = null;
  }
}
