/*
 * Connects PublicEditorActivity's annotated view fields to the views in its layout, and nulls them
 * when unbind runs. The constructor resolves all fourteen fields from one source view. Each lookup
 * checks that the view exists and has the expected class, and reports a failure using the quoted
 * field name. unbind is a one-shot operation: it clears the fields and the stored target, and a
 * repeat call throws.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.AspectFrameLayout;

import jp.wasabeef.richeditor.RichEditor;

public class PublicEditorActivity_ViewBinding<T extends PublicEditorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublicEditorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_img = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'title_img'", ImageView.class);
    target.ic_videoThumb = Utils.findRequiredViewAsType(source, R.id.ic_videoThumb, "field 'ic_videoThumb'", ImageView.class);
    target.title_img_tv = Utils.findRequiredViewAsType(source, R.id.title_img_tv, "field 'title_img_tv'", TextView.class);
    target.view_back = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'view_back'", FrameLayout.class);
    target.insert_image = Utils.findRequiredViewAsType(source, R.id.insert_image, "field 'insert_image'", ImageView.class);
    target.selsect_img = Utils.findRequiredViewAsType(source, R.id.selsect_img, "field 'selsect_img'", TextView.class);
    target.view_next = Utils.findRequiredViewAsType(source, R.id.view_next, "field 'view_next'", TextView.class);
    target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'mVideoPlay'", ImageView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
    target.title_et = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'title_et'", EditText.class);
    target.viewNavi = Utils.findRequiredViewAsType(source, R.id.view_navi, "field 'viewNavi'", AspectFrameLayout.class);
    target.insert_layout = Utils.findRequiredViewAsType(source, R.id.insert_layout, "field 'insert_layout'", LinearLayout.class);
    target.base_layout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'base_layout'", LinearLayout.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_img = null;
    target.ic_videoThumb = null;
    target.title_img_tv = null;
    target.view_back = null;
    target.insert_image = null;
    target.selsect_img = null;
    target.view_next = null;
    target.mVideoPlay = null;
    target.mVideoDuration = null;
    target.title_et = null;
    target.viewNavi = null;
    target.insert_layout = null;
    target.base_layout = null;
    target.editor = null;

    this.target = null;
  }
}
