/*
 * Connects CommunityPersonalActivity's view fields to the views of its inflated layout and later
 * lets go of them. The constructor assigns each field by looking up its id under the given root
 * view with the expected type, and unbind clears the same fields and the stored target.
 * ButterKnife.bind(this) in the activity's initBindView is the usual way an instance is created.
 * The fields are assigned directly, so they must stay visible within this package.
 */
package com.garnoza.county.community.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.AspectFrameLayout;
import com.garnoza.county.view.ChildViewPager;
import com.garnoza.county.view.HeaderViewPager;

/**
 * Typed on T, so the same binding serves the activity or any subclass of it.
 */
public class CommunityPersonalActivity_ViewBinding<T extends CommunityPersonalActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CommunityPersonalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class.
    // Otherwise it fails with a message built from the quoted field description, so a renamed
    // field, id or widget class must be matched here.
    target.mIcBg = Utils.findRequiredViewAsType(source, R.id.ic_bg, "field 'mIcBg'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
    target.share_item = Utils.findRequiredViewAsType(source, R.id.share_item, "field 'share_item'", ImageView.class);
    target.mLayStatus = Utils.findRequiredViewAsType(source, R.id.lay_status, "field 'mLayStatus'", RelativeLayout.class);
    target.mIconPortrait = Utils.findRequiredViewAsType(source, R.id.icon_portrait, "field 'mIconPortrait'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvEnjoyAttention = Utils.findRequiredViewAsType(source, R.id.tv_enjoy_attention, "field 'mTvEnjoyAttention'", TextView.class);
    target.mIcLayout = Utils.findRequiredViewAsType(source, R.id.ic_layout, "field 'mIcLayout'", RelativeLayout.class);
    target.mDyna1Fragment = Utils.findRequiredViewAsType(source, R.id.dyna1_fragment, "field 'mDyna1Fragment'", RadioButton.class);
    target.mEnjoy1Fragment = Utils.findRequiredViewAsType(source, R.id.enjoy1_fragment, "field 'mEnjoy1Fragment'", RadioButton.class);
    target.mRadioGroup1Enjoy = Utils.findRequiredViewAsType(source, R.id.radioGroup1_enjoy, "field 'mRadioGroup1Enjoy'", RadioGroup.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mVp'", ChildViewPager.class);
    target.mIconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'mIconBack'", ImageView.class);
    target.mDyna2Fragment = Utils.findRequiredViewAsType(source, R.id.dyna2_fragment, "field 'mDyna2Fragment'", RadioButton.class);
    target.mEnjoy2Fragment = Utils.findRequiredViewAsType(source, R.id.enjoy2_fragment, "field 'mEnjoy2Fragment'", RadioButton.class);
    target.mRadioGroup2Enjoy = Utils.findRequiredViewAsType(source, R.id.radioGroup2_enjoy, "field 'mRadioGroup2Enjoy'", RadioGroup.class);
    target.private_btn = Utils.findRequiredViewAsType(source, R.id.private_btn, "field 'private_btn'", TextView.class);
    target.focus_btn = Utils.findRequiredViewAsType(source, R.id.focus_btn, "field 'focus_btn'", TextView.class);
    target.bom_layout = Utils.findRequiredViewAsType(source, R.id.bom_layout, "field 'bom_layout'", RelativeLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", HeaderViewPager.class);
    target.lay_tab2 = Utils.findRequiredViewAsType(source, R.id.lay_tab2, "field 'lay_tab2'", AspectFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the first one clears target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the activity no longer references views of
    // a destroyed layout; a field added above needs a matching line here.
    target.mIcBg = null;
    target.mBack = null;
    target.mShare = null;
    target.share_item = null;
    target.mLayStatus = null;
    target.mIconPortrait = null;
    target.mTvNickname = null;
    target.mTvAttention = null;
    target.mTvFans = null;
    target.mTvEnjoyAttention = null;
    target.mIcLayout = null;
    target.mDyna1Fragment = null;
    target.mEnjoy1Fragment = null;
    target.mRadioGroup1Enjoy = null;
    target.mVp = null;
    target.mIconBack = null;
    target.mDyna2Fragment = null;
    target.mEnjoy2Fragment = null;
    target.mRadioGroup2Enjoy = null;
    target.private_btn = null;
    target.focus_btn = null;
    target.bom_layout = null;
    target.scrollableLayout = null;
    target.lay_tab2 = null;

    this.target = null;
  }
}
