/*
 * Connects the five view fields of CitySearchFragment to their views by ID. Each lookup fails if
 * the view is missing or has the wrong type. unbind clears all five fields and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.garnoza.county.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

public class CitySearchFragment_ViewBinding<T extends CitySearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CitySearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view cannot be found.
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    target.rv_search_content = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rv_search_content'", HRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_content = null;
    target.ll_search_history = null;
    target.rv_search_history = null;
    target.tv_search_cancel = null;
    target.rv_search_content = null;

    // Dropping the target makes this binding unusable afterwards.
    this.target = null;
  }
}
