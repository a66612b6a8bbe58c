/*
 * Binds the video detail fragment's views to its fields, in addition to the fields bound by
 * NewsDetailBaseFragment_ViewBinding. The constructor first lets the superclass bind, then looks
 * up each view by id in source and assigns it as the required type; a missing view or a wrong type
 * makes the ButterKnife lookup fail, with the quoted field name in the message. unbind reverses
 * this by setting the same fields to null after the superclass has unbound.
 */
package com.garnoza.county.newsgraphic.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.AspectFrameLayout;
import com.garnoza.county.view.EasyJCVideoPlayer;

public class NewsVideoDetailFragment_ViewBinding<T extends NewsVideoDetailFragment> extends
      NewsDetailBaseFragment_ViewBinding<T> {
  @UiThread
  public NewsVideoDetailFragment_ViewBinding(T target, View source) {
    // The superclass binds its fields before any field below is assigned.
    super(target, source);

    // The quoted field name is used only in the error message when the view is missing or has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", EasyJCVideoPlayer.class);
    target.video_end_layout = Utils.findRequiredViewAsType(source, R.id.video_end_layout, "field 'video_end_layout'", FrameLayout.class);
    target.video_restart = Utils.findRequiredViewAsType(source, R.id.video_restart, "field 'video_restart'", TextView.class);
    // Both ViewStubs are bound as stubs, not inflated, so the fragment can inflate them later as
    // needed.
    target.viewstub_mobile_network = Utils.findRequiredViewAsType(source, R.id.viewstub_mobile_network, "field 'viewstub_mobile_network'", ViewStub.class);
    target.viewstub_play_error = Utils.findRequiredViewAsType(source, R.id.viewstub_play_error, "field 'viewstub_play_error'", ViewStub.class);
    target.iv_video_bg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'iv_video_bg'", ImageView.class);
    target.ll_news_reply = Utils.findRequiredViewAsType(source, R.id.ll_news_reply, "field 'll_news_reply'", LinearLayout.class);
    target.tv_news_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_news_reply_count, "field 'tv_news_reply_count'", TextView.class);
    target.rv_news_reply = Utils.findRequiredViewAsType(source, R.id.rv_news_reply, "field 'rv_news_reply'", RecyclerView.class);
    target. tv_non_existent = Utils.findRequiredViewAsType(source, R.id.tv_non_existent, "field 'tv_non_existent'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", AspectFrameLayout.class);
    target.item_close = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'item_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind runs, so the fields below are cleared on
    // that object whatever the superclass does to this.target.
    T target = this.target;

    super.unbind();
    // Every field assigned in the constructor is set to null here, so the fragment keeps no
    // references to views that have been destroyed.
    target.recyclerView = null;
    target.video_play = null;
    target.video_end_layout = null;
    target.video_restart = null;
    target.viewstub_mobile_network = null;
    target.viewstub_play_error = null;
    target.iv_video_bg = null;
    target.ll_news_reply = null;
    target.tv_news_reply_count = null;
    target.rv_news_reply = null;
    target. tv_non_existent = null;
    target.ll_empty = null;
    target.layout_empty = null;
    target.item_close = null;
  }
}
