/*
 * Extends the NewsDetailBaseFragment binding with five more NewsGraphicFragment views: ll_empty,
 * recyclerView, tv_non_existent, tv_title and the CircleImageView iv_head. The parent constructor
 * runs first, so its views are bound before these. Every lookup here is required and fails on a
 * missing or wrongly typed view.
 */
package com.garnoza.county.newsgraphic.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.CircleImageView;

public class NewsGraphicFragment_ViewBinding<T extends NewsGraphicFragment> extends NewsDetailBaseFragment_ViewBinding<T> {
  @UiThread
  public NewsGraphicFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_non_existent = Utils.findRequiredViewAsType(source, R.id.tv_non_existent, "field 'tv_non_existent'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), because unbind in this binding
    // pattern, like the other unbind methods shown, sets this.target to null. The five fields
    // below are then cleared through this local.
    T target = this.target;

    super.unbind();

    target.ll_empty = null;
    target.recyclerView = null;
    target.tv_non_existent = null;
    target.tv_title = null;
    target.iv_head = null;
  }
}
