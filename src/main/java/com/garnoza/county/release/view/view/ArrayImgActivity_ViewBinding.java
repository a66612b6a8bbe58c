/*
 * Assigns the six layout views of ArrayImgActivity to its fields from the source view, and clears
 * them again on unbind.
 */
package com.garnoza.county.release.view.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.ItemScrollView;

public class ArrayImgActivity_ViewBinding<T extends ArrayImgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ArrayImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type; the string
    // names the field in that failure message.
    target.view_back = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'view_back'", FrameLayout.class);
    target.title_et = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'title_et'", EditText.class);
    target.view_next = Utils.findRequiredViewAsType(source, R.id.view_next, "field 'view_next'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", LinearLayout.class);
    target.base_layout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'base_layout'", ItemScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_back = null;
    target.title_et = null;
    target.view_next = null;
    target.item_layout = null;
    target.img_layout = null;
    target.base_layout = null;

    this.target = null;
  }
}
