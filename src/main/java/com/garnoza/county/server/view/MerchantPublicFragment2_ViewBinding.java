/*
 * Fills the twenty-three view fields of MerchantPublicFragment2 from a root view in the
 * constructor and clears them in unbind. The fields are edit texts, labels, two ChildGridView
 * grids, an icon frame with its image and delete image, a submit button and an agreement checkbox.
 * One binding serves one target, and unbind can succeed only once.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.ChildGridView;

public class MerchantPublicFragment2_ViewBinding<T extends MerchantPublicFragment2> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks a released
   * binding.
   */
  protected T target;

  @UiThread
  public MerchantPublicFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent from source or the view
    // is of another type, so the layout must hold all 23 ids.
    target.iv_server_public = Utils.findRequiredViewAsType(source, R.id.iv_server_public, "field 'iv_server_public'", ImageView.class);
    target.tv_server_public = Utils.findRequiredViewAsType(source, R.id.tv_server_public, "field 'tv_server_public'", TextView.class);
    target.et_server_title = Utils.findRequiredViewAsType(source, R.id.et_server_title, "field 'et_server_title'", EditText.class);
    target.et_server_content = Utils.findRequiredViewAsType(source, R.id.et_server_content, "field 'et_server_content'", EditText.class);
    // The two grids use the project's ChildGridView, so the view found under each id must be of
    // that type or a subclass.
    target.gv_server_content = Utils.findRequiredViewAsType(source, R.id.gv_server_content, "field 'gv_server_content'", ChildGridView.class);
    target.tv_server_category = Utils.findRequiredViewAsType(source, R.id.tv_server_category, "field 'tv_server_category'", TextView.class);
    target.tv_sever_scope = Utils.findRequiredViewAsType(source, R.id.tv_sever_scope, "field 'tv_sever_scope'", TextView.class);
    target.tv_server_place = Utils.findRequiredViewAsType(source, R.id.tv_server_place, "field 'tv_server_place'", TextView.class);
    target.tv_server_time = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tv_server_time'", TextView.class);
    target.tv_server_address = Utils.findRequiredViewAsType(source, R.id.tv_server_address, "field 'tv_server_address'", TextView.class);
    target.et_server_price = Utils.findRequiredViewAsType(source, R.id.et_server_price, "field 'et_server_price'", EditText.class);
    // Three tel edit texts are bound; the verification edit text and its send label sit between
    // the first and second.
    target.et_server_tel1 = Utils.findRequiredViewAsType(source, R.id.et_server_tel1, "field 'et_server_tel1'", EditText.class);
    target.et_server_verification = Utils.findRequiredViewAsType(source, R.id.et_server_verification, "field 'et_server_verification'", EditText.class);
    target.tv_server_verify_send = Utils.findRequiredViewAsType(source, R.id.tv_server_verify_send, "field 'tv_server_verify_send'", TextView.class);
    target.et_server_tel2 = Utils.findRequiredViewAsType(source, R.id.et_server_tel2, "field 'et_server_tel2'", EditText.class);
    target.et_server_tel3 = Utils.findRequiredViewAsType(source, R.id.et_server_tel3, "field 'et_server_tel3'", EditText.class);
    // The icon frame, its image and its delete image are three separate ids and must each exist.
    target.fl_server_icon = Utils.findRequiredViewAsType(source, R.id.fl_server_icon, "field 'fl_server_icon'", FrameLayout.class);
    target.ic_server_icon1 = Utils.findRequiredViewAsType(source, R.id.ic_server_icon1, "field 'ic_server_icon1'", ImageView.class);
    target.ic_server_icon_del = Utils.findRequiredViewAsType(source, R.id.ic_server_icon_del, "field 'ic_server_icon_del'", ImageView.class);
    target.gv_server_detail = Utils.findRequiredViewAsType(source, R.id.gv_server_detail, "field 'gv_server_detail'", ChildGridView.class);
    target.et_server_reason = Utils.findRequiredViewAsType(source, R.id.et_server_reason, "field 'et_server_reason'", EditText.class);
    target.btn_server_submit = Utils.findRequiredViewAsType(source, R.id.btn_server_submit, "field 'btn_server_submit'", Button.class);
    // The tv_sever_scope field and its id keep the same spelling; renaming one without the other
    // breaks the lookup.
    target.cb_media_agree = Utils.findRequiredViewAsType(source, R.id.cb_media_agree, "field 'cb_media_agree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must release each binding exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is set back to null so that the fragment no longer holds the views after
    // unbinding.
    target.iv_server_public = null;
    target.tv_server_public = null;
    target.et_server_title = null;
    target.et_server_content = null;
    target.gv_server_content = null;
    target.tv_server_category = null;
    target.tv_sever_scope = null;
    target.tv_server_place = null;
    target.tv_server_time = null;
    target.tv_server_address = null;
    target.et_server_price = null;
    target.et_server_tel1 = null;
    target.et_server_verification = null;
    target.tv_server_verify_send = null;
    target.et_server_tel2 = null;
    target.et_server_tel3 = null;
    target.fl_server_icon = null;
    target.ic_server_icon1 = null;
    target.ic_server_icon_del = null;
    target.gv_server_detail = null;
    target.et_server_reason = null;
    target.btn_server_submit = null;
    target.cb_media_agree = null;

    // Clearing target after the fields makes the null check above reject any later unbind.
    this.target = null;
  }
}
