package com.garnoza.county;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.home_tab_layout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'home_tab_layout'", LinearLayout.class);
    target.ivIconHome = Utils.findRequiredViewAsType(source, R.id.ivIconHome, "field 'ivIconHome'", ImageView.class);
    target.tvTextHome = Utils.findRequiredViewAsType(source, R.id.tvTextHome, "field 'tvTextHome'", TextView.class);
    target.base_content = Utils.findRequiredViewAsType(source, R.id.base_content, "field 'base_content'", FrameLayout.class);
    target.tv_unread_msg = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tv_unread_msg'", TextView.class);
    target.pb_home_refresh = Utils.findRequiredViewAsType(source, R.id.pb_home_refresh, "field 'pb_home_refresh'", ProgressBar.class);
    target.tv_launcher_skip = Utils.findRequiredViewAsType(source, R.id.tv_launcher_skip, "field 'tv_launcher_skip'", TextView.class);
    target.rl_main_launcher = Utils.findRequiredViewAsType(source, R.id.rl_main_launcher, "field 'rl_main_launcher'", RelativeLayout.class);
    target.iv_main_ads = Utils.findRequiredViewAsType(source, R.id.iv_main_ads, "field 'iv_main_ads'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_tab_layout = null;
    target.ivIconHome = null;
    target.tvTextHome = null;
    target.base_content = null;
    target.tv_unread_msg = null;
    target.pb_home_refresh = null;
    target.tv_launcher_skip = null;
    target.rl_main_launcher = null;
    target.iv_main_ads = null;

    this.target = null;
  }
}
