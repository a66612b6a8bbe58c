/*
 * Assigns SearchActivity's eight @BindView fields by looking each id up under a source view, and
 * sets them back to null on unbind. The constructor uses findRequiredViewAsType, which raises an
 * error naming the field when an id is absent or holds another view type. unbind also drops the
 * target, so a second call throws IllegalStateException instead of running silently.
 */
package com.garnoza.county.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.et_search_content_lalyout = Utils.findRequiredViewAsType(source, R.id.et_search_content_lalyout, "field 'et_search_content_lalyout'", LinearLayout.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.btn_search_history_clear = Utils.findRequiredViewAsType(source, R.id.btn_search_history_clear, "field 'btn_search_history_clear'", Button.class);
    target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
    target.tl_search_tab = Utils.findRequiredViewAsType(source, R.id.tl_search_tab, "field 'tl_search_tab'", TabLayout.class);
    target.vp_search_page = Utils.findRequiredViewAsType(source, R.id.vp_search_page, "field 'vp_search_page'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_content = null;
    target.ll_search_history = null;
    target.et_search_content_lalyout = null;
    target.rv_search_history = null;
    target.btn_search_history_clear = null;
    target.tv_search_cancel = null;
    target.tl_search_tab = null;
    target.vp_search_page = null;

    // Dropping the reference lets the activity be collected even if this binding object lives on.
    this.target = null;
  }
}
