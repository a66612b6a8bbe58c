/*
 * Connects the layout's views to the fragment's fields. The constructor lets the parent binding
 * bind its own views, then looks up each of the fourteen views by id and assigns it with the
 * declared type; unbind releases them again.
 */
package com.garnoza.county.newsgraphic.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.CircleImageView;

public class PictureDetailFragment_ViewBinding<T extends PictureDetailFragment> extends NewsDetailBaseFragment_ViewBinding<T> {
  @UiThread
  public PictureDetailFragment_ViewBinding(T target, View source) {
    // The parent binding runs first, so views declared in the base fragment are bound before
    // these.
    super(target, source);

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has another type, so a layout change must keep every id and type used
    // here.
    target.vp_image = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vp_image'", ViewPager.class);
    target.tv_picture_content = Utils.findRequiredViewAsType(source, R.id.tv_picture_content, "field 'tv_picture_content'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.graphic_time = Utils.findRequiredViewAsType(source, R.id.graphic_time, "field 'graphic_time'", TextView.class);
    target.iv_news_focus = Utils.findRequiredViewAsType(source, R.id.iv_news_focus, "field 'iv_news_focus'", ImageView.class);
    target.linear_enjoy_details_comm = Utils.findRequiredViewAsType(source, R.id.linear_enjoy_details_comm, "field 'linear_enjoy_details_comm'", LinearLayout.class);
    target.fl_picture = Utils.findRequiredViewAsType(source, R.id.fl_picture, "field 'fl_picture'", FrameLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_picture_net = Utils.findRequiredViewAsType(source, R.id.tv_picture_net, "field 'tv_picture_net'", TextView.class);
    target.tv_non_existent = Utils.findRequiredViewAsType(source, R.id.tv_non_existent, "field 'tv_non_existent'", TextView.class);
    target.btn_good = Utils.findRequiredViewAsType(source, R.id.btn_good, "field 'btn_good'", ImageView.class);
    target.view_good = Utils.findRequiredViewAsType(source, R.id.view_good, "field 'view_good'", FrameLayout.class);
    target.tv_news_good_count = Utils.findRequiredViewAsType(source, R.id.tv_news_good_count, "field 'tv_news_good_count'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind, so the fields below can still be cleared
    // after the parent releases its own views.
    PictureDetailFragment target = this.target;

    super.unbind();

    // Nulling each field drops the fragment's references to the views; any code that touches these
    // fields after unbind will find null.
    target.vp_image = null;
    target.tv_picture_content = null;
    target.iv_head = null;
    target.tv_title = null;
    target.graphic_time = null;
    target.iv_news_focus = null;
    target.linear_enjoy_details_comm = null;
    target.fl_picture = null;
    target.tv_empty = null;
    target.tv_picture_net = null;
    target.tv_non_existent = null;
    target.btn_good = null;
    target.view_good = null;
    target.tv_news_good_count = null;
  }
}
