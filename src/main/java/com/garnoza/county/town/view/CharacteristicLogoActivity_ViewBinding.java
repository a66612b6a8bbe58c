/*
 * Binds the activity's one required image view by id and nulls it on unbind; a second unbind
 * throws.
 */
package com.garnoza.county.town.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class CharacteristicLogoActivity_ViewBinding<T extends CharacteristicLogoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CharacteristicLogoActivity_ViewBinding(T target) {
    // Searches the window's decor view, so it must run after the activity has set its content
    // view, or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharacteristicLogoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.characteristic_Logo_img = Utils.findRequiredViewAsType(source, R.id.characteristic_Logo_img, "field 'characteristic_Logo_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.characteristic_Logo_img = null;

    // With target null, this binding no longer holds the activity.
    this.target = null;
  }
}
