/*
 * Binds CommunityDetActivity's views to its fields by id and clears them again on unbind. Every
 * view is looked up with findRequiredViewAsType, so a layout missing any of these ids fails at
 * bind time instead of leaving a null field. unbind may be called once; a second call throws.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;
import com.garnoza.county.view.AspectFrameLayout;

public class CommunityDetActivity_ViewBinding<T extends CommunityDetActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Setting it to null there is what marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public CommunityDetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view is not of the stated class. The quoted
    // field name is used in that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HRecyclerView.class);
    // The video player is bound like the other views. Its playback setup is left to the activity.
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", StandardGSYVideoPlayer.class);
    target.linear_enjoy_details_comm = Utils.findRequiredViewAsType(source, R.id.linear_enjoy_details_comm, "field 'linear_enjoy_details_comm'", LinearLayout.class);
    target.view_open_comm = Utils.findRequiredViewAsType(source, R.id.view_open_comm, "field 'view_open_comm'", TextView.class);
    target.fl_news_comment = Utils.findRequiredViewAsType(source, R.id.fl_news_comment, "field 'fl_news_comment'", FrameLayout.class);
    target.tv_news_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_news_comment_count, "field 'tv_news_comment_count'", TextView.class);
    target.view_coll = Utils.findRequiredViewAsType(source, R.id.view_coll, "field 'view_coll'", FrameLayout.class);
    target.iv_coll = Utils.findRequiredViewAsType(source, R.id.iv_coll, "field 'iv_coll'", ImageView.class);
    target.fl_share = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
    target.iv_operation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'iv_operation'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // The empty-state container is the project's AspectFrameLayout type, so the layout must use
    // that class for this id.
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", AspectFrameLayout.class);
    target.item_close = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'item_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the view tree after unbinding.
    target.iv_back = null;
    target.recyclerView = null;
    target.video_player = null;
    target.linear_enjoy_details_comm = null;
    target.view_open_comm = null;
    target.fl_news_comment = null;
    target.tv_news_comment_count = null;
    target.view_coll = null;
    target.iv_coll = null;
    target.fl_share = null;
    target.iv_operation = null;
    target.tv_empty = null;
    target.ll_empty = null;
    target.layout_empty = null;
    target.item_close = null;

    // Cleared last so that a later unbind call reaches the IllegalStateException above.
    this.target = null;
  }
}
