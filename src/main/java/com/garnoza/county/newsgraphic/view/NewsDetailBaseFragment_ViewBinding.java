/*
 * Binds four views of a NewsDetailBaseFragment from a root view and clears them again. The
 * constructor looks up each id under source and casts it to the stated widget type, and fails with
 * the quoted field name if the view is missing or of another type. unbind nulls the same four
 * fields and the stored target, so a second unbind throws.
 */
package com.garnoza.county.newsgraphic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class NewsDetailBaseFragment_ViewBinding<T extends NewsDetailBaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDetailBaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_news_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_news_comment_count, "field 'tv_news_comment_count'", TextView.class);
    target.iv_coll = Utils.findRequiredViewAsType(source, R.id.iv_coll, "field 'iv_coll'", ImageView.class);
    target.view_coll = Utils.findRequiredViewAsType(source, R.id.view_coll, "field 'view_coll'", FrameLayout.class);
    target.view_open_comm = Utils.findRequiredViewAsType(source, R.id.view_open_comm, "field 'view_open_comm'", TextView.class);
  }

  /**
   * Overriding bindings must call this, since only this method clears the four base fields and
   * drops the target reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_news_comment_count = null;
    target.iv_coll = null;
    target.view_coll = null;
    target.view_open_comm = null;

    this.target = null;
  }
}
