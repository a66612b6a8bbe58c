/*
 * Connects the widgets of MediaApplyFragment's layout to that fragment's fields, and clears them
 * again. The constructor finds each id under the source view and assigns it to the matching field.
 * unbind sets every one of those fields back to null and drops the target, so a second unbind
 * fails.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class MediaApplyFragment_ViewBinding<T extends MediaApplyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MediaApplyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.et_authen_name = Utils.findRequiredViewAsType(source, R.id.et_authen_name, "field 'et_authen_name'", EditText.class);
    target.et_authen_tel = Utils.findRequiredViewAsType(source, R.id.et_authen_tel, "field 'et_authen_tel'", EditText.class);
    target.et_authen_verification = Utils.findRequiredViewAsType(source, R.id.et_authen_verification, "field 'et_authen_verification'", EditText.class);
    target.tv_apply_verify_send = Utils.findRequiredViewAsType(source, R.id.tv_apply_verify_send, "field 'tv_apply_verify_send'", TextView.class);
    target.tv_media_domain = Utils.findRequiredViewAsType(source, R.id.tv_media_domain, "field 'tv_media_domain'", TextView.class);
    target.ic_id_positive = Utils.findRequiredViewAsType(source, R.id.ic_id_positive, "field 'ic_id_positive'", ImageView.class);
    target.ic_id_negative = Utils.findRequiredViewAsType(source, R.id.ic_id_negative, "field 'ic_id_negative'", ImageView.class);
    target.ic_id_negative2 = Utils.findRequiredViewAsType(source, R.id.ic_id_negative2, "field 'ic_id_negative2'", ImageView.class);
    target.et_authen_identity = Utils.findRequiredViewAsType(source, R.id.et_authen_identity, "field 'et_authen_identity'", EditText.class);
    target.et_media_name = Utils.findRequiredViewAsType(source, R.id.et_media_name, "field 'et_media_name'", EditText.class);
    target.et_media_present = Utils.findRequiredViewAsType(source, R.id.et_media_present, "field 'et_media_present'", EditText.class);
    target.iv_media_image = Utils.findRequiredViewAsType(source, R.id.iv_media_image, "field 'iv_media_image'", ImageView.class);
    target.et_media_assist = Utils.findRequiredViewAsType(source, R.id.et_media_assist, "field 'et_media_assist'", EditText.class);
    target.cb_media_agree = Utils.findRequiredViewAsType(source, R.id.cb_media_agree, "field 'cb_media_agree'", CheckBox.class);
    target.btn_media_submit = Utils.findRequiredViewAsType(source, R.id.btn_media_submit, "field 'btn_media_submit'", Button.class);
    target.ll_media_hint = Utils.findRequiredViewAsType(source, R.id.ll_media_hint, "field 'll_media_hint'", LinearLayout.class);
    // v_media is bound as a plain View, so only its presence is checked, not its type.
    target.v_media = Utils.findRequiredView(source, R.id.v_media, "field 'v_media'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field means the fragment holds no references to these views after unbinding.
    // Each field bound in the constructor needs a matching line here.
    target.et_authen_name = null;
    target.et_authen_tel = null;
    target.et_authen_verification = null;
    target.tv_apply_verify_send = null;
    target.tv_media_domain = null;
    target.ic_id_positive = null;
    target.ic_id_negative = null;
    target.ic_id_negative2 = null;
    target.et_authen_identity = null;
    target.et_media_name = null;
    target.et_media_present = null;
    target.iv_media_image = null;
    target.et_media_assist = null;
    target.cb_media_agree = null;
    target.btn_media_submit = null;
    target.ll_media_hint = null;
    target.v_media = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
