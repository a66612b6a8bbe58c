/*
 * Looks up thirteen views of the merchant application form by id in the source view and stores
 * each in the fragment field of the same name, then clears those fields again in unbind. The
 * constructor does every lookup at once, so each listed id must exist in the inflated layout with
 * the stated widget class; Utils.findRequiredViewAsType fails otherwise. unbind may run only once:
 * it drops the fragment reference, and a later call throws.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

import org.angmarch.views.NiceSpinner;

public class MerchantApplyFragment2_ViewBinding<T extends MerchantApplyFragment2> implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays non-null from construction until unbind sets it
   * to null, and that null doubles as the already-unbound flag.
   */
  protected T target;

  @UiThread
  public MerchantApplyFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // another class, so a layout mismatch points to a single field.
    target.tv_authen_license = Utils.findRequiredViewAsType(source, R.id.tv_authen_license, "field 'tv_authen_license'", TextView.class);
    target.ic_id_license = Utils.findRequiredViewAsType(source, R.id.ic_id_license, "field 'ic_id_license'", ImageView.class);
    target.iv_authen_license_del = Utils.findRequiredViewAsType(source, R.id.iv_authen_license_del, "field 'iv_authen_license_del'", ImageView.class);
    target.ic_id_positive = Utils.findRequiredViewAsType(source, R.id.ic_id_positive, "field 'ic_id_positive'", ImageView.class);
    target.ic_authen_positive_del = Utils.findRequiredViewAsType(source, R.id.ic_authen_positive_del, "field 'ic_authen_positive_del'", ImageView.class);
    target.ic_id_negative = Utils.findRequiredViewAsType(source, R.id.ic_id_negative, "field 'ic_id_negative'", ImageView.class);
    target.ic_authen_negative_del = Utils.findRequiredViewAsType(source, R.id.ic_authen_negative_del, "field 'ic_authen_negative_del'", ImageView.class);
    target.et_legal_name = Utils.findRequiredViewAsType(source, R.id.et_legal_name, "field 'et_legal_name'", EditText.class);
    target.et_legal_idnumber = Utils.findRequiredViewAsType(source, R.id.et_legal_idnumber, "field 'et_legal_idnumber'", EditText.class);
    target.btn_authen_submit = Utils.findRequiredViewAsType(source, R.id.btn_authen_submit, "field 'btn_authen_submit'", Button.class);
    target.et_legal_card_name = Utils.findRequiredViewAsType(source, R.id.et_legal_card_name, "field 'et_legal_card_name'", EditText.class);
    // NiceSpinner comes from an external widget library, so the layout must declare that class at
    // this id; a plain Spinner there fails the type check.
    target.nice_spinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'nice_spinner'", NiceSpinner.class);
    target.et_legal_bank_number = Utils.findRequiredViewAsType(source, R.id.et_legal_bank_number, "field 'et_legal_bank_number'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the views be released when the fragment's view is destroyed,
    // even though the fragment object itself lives on.
    target.tv_authen_license = null;
    target.ic_id_license = null;
    target.iv_authen_license_del = null;
    target.ic_id_positive = null;
    target.ic_authen_positive_del = null;
    target.ic_id_negative = null;
    target.ic_authen_negative_del = null;
    target.et_legal_name = null;
    target.et_legal_idnumber = null;
    target.btn_authen_submit = null;
    target.et_legal_card_name = null;
    target.nice_spinner = null;
    target.et_legal_bank_number = null;

    this.target = null;
  }
}
