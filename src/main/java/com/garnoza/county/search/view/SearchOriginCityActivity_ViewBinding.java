/*
 * Binds the five view fields of SearchOriginCityActivity by id from the source view, including the
 * HRecyclerView that holds results. If any view is missing or has the wrong type, the constructor
 * fails. unbind sets the fields and the target to null, and a second call throws
 * IllegalStateException.
 */
package com.garnoza.county.search.view;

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

public class SearchOriginCityActivity_ViewBinding<T extends SearchOriginCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchOriginCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    // Bound as HRecyclerView, so the activity can use its refresh and load-more footer methods.
    target.rv_search_content = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rv_search_content'", HRecyclerView.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_content = null;
    target.tv_search_cancel = null;
    target.rv_search_content = null;
    target.ll_search_history = null;
    target.rv_search_history = null;

    // After this, the binding no longer refers to the activity.
    this.target = null;
  }
}
