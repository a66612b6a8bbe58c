/*
 * ButterKnife-style view binding for CertificationFragment: the constructor finds eight views in
 * the fragment's root view and assigns them to the fragment's fields, and unbind sets the same
 * fields back to null so the fragment no longer holds those views. The constructor runs once, and
 * unbind can succeed only once per instance.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class CertificationFragment_ViewBinding<T extends CertificationFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it, unbind clears it, and unbind
   * treats null here as a sign that it was already called.
   */
  protected T target;

  @UiThread
  public CertificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.btnAuthenIdentify = Utils.findRequiredViewAsType(source, R.id.btn_authen_identify, "field 'btnAuthenIdentify'", TextView.class);
    target.btn_authen_shangjia = Utils.findRequiredViewAsType(source, R.id.btn_authen_shangjia, "field 'btn_authen_shangjia'", TextView.class);
    target.tv_authen_identify = Utils.findRequiredViewAsType(source, R.id.tv_authen_identify, "field 'tv_authen_identify'", TextView.class);
    target.tv_authen_shangjia = Utils.findRequiredViewAsType(source, R.id.tv_authen_shangjia, "field 'tv_authen_shangjia'", TextView.class);
    target.certification_merchants_layout = Utils.findRequiredViewAsType(source, R.id.certification_merchants_layout, "field 'certification_merchants_layout'", FrameLayout.class);
    target.certification_merchants = Utils.findRequiredViewAsType(source, R.id.certification_merchants, "field 'certification_merchants'", ImageView.class);
    target.certification_media_layout = Utils.findRequiredViewAsType(source, R.id.certification_media_layout, "field 'certification_media_layout'", FrameLayout.class);
    target.certification_media = Utils.findRequiredViewAsType(source, R.id.certification_media, "field 'certification_media'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAuthenIdentify = null;
    target.btn_authen_shangjia = null;
    target.tv_authen_identify = null;
    target.tv_authen_shangjia = null;
    target.certification_merchants_layout = null;
    target.certification_merchants = null;
    target.certification_media_layout = null;
    target.certification_media = null;

    // Dropping the reference lets the fragment be collected and makes any later unbind call throw.
    this.target = null;
  }
}
