/*
 * Fills PublicTopActivity's eight annotated view fields from the layout by id, failing through
 * Utils.findRequiredViewAsType when a view is missing or has another type. unbind clears all eight
 * fields and the stored target.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class PublicTopActivity_ViewBinding<T extends PublicTopActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same activity fields; null once unbinding is done.
   */
  protected T target;

  @UiThread
  public PublicTopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the field's name, so an error names the field whose view could not be
    // found or cast.
    target.public_tv = Utils.findRequiredViewAsType(source, R.id.public_tv, "field 'public_tv'", TextView.class);
    target.public_video = Utils.findRequiredViewAsType(source, R.id.public_video, "field 'public_video'", TextView.class);
    target.public_array_img = Utils.findRequiredViewAsType(source, R.id.public_array_img, "field 'public_array_img'", TextView.class);
    target.public_dynamic_tv = Utils.findRequiredViewAsType(source, R.id.public_dynamic_tv, "field 'public_dynamic_tv'", TextView.class);
    target.public_dynamic_video = Utils.findRequiredViewAsType(source, R.id.public_dynamic_video, "field 'public_dynamic_video'", TextView.class);
    target.public_close = Utils.findRequiredViewAsType(source, R.id.public_close, "field 'public_close'", ImageView.class);
    target.public_title_tv = Utils.findRequiredViewAsType(source, R.id.public_title_tv, "field 'public_title_tv'", TextView.class);
    target.public_layout = Utils.findRequiredViewAsType(source, R.id.public_layout, "field 'public_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.public_tv = null;
    target.public_video = null;
    target.public_array_img = null;
    target.public_dynamic_tv = null;
    target.public_dynamic_video = null;
    target.public_close = null;
    target.public_title_tv = null;
    target.public_layout = null;

    // Releasing the reference lets the activity be collected and marks this binding as spent.
    this.target = null;
  }
}
