/*
 * Connects the fields of PersonalHomePageFragment to views in an inflated layout and releases them
 * again. The constructor looks up each view by resource id with Utils.findRequiredViewAsType,
 * which throws when the id is missing or the view has another type. unbind sets the same eleven
 * fields to null and drops its target, so a second unbind throws IllegalStateException.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.CircleImageView;

public class PersonalHomePageFragment_ViewBinding<T extends PersonalHomePageFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public PersonalHomePageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is used in the exception message when the lookup fails.
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
        target.tv_user_fans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'tv_user_fans'", TextView.class);
        target.tv_user_follow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'tv_user_follow'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
        target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
        target.tl_user_home_tab = Utils.findRequiredViewAsType(source, R.id.tl_user_home_tab, "field 'tl_user_home_tab'", TabLayout.class);
        target.vp_user_home_page = Utils.findRequiredViewAsType(source, R.id.vp_user_home_page, "field 'vp_user_home_page'", ViewPager.class);
        target.tv_user_private = Utils.findRequiredViewAsType(source, R.id.tv_user_private, "field 'tv_user_private'", TextView.class);
        target.tv_user_home_follow = Utils.findRequiredViewAsType(source, R.id.tv_user_home_follow, "field 'tv_user_home_follow'", TextView.class);
        target.ll_user_private = Utils.findRequiredViewAsType(source, R.id.ll_user_private, "field 'll_user_private'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_user_head = null;
        target.tv_user_fans = null;
        target.tv_user_follow = null;
        target.tv_title = null;
        target.tv_user_nickname = null;
        target.iv_user_icon = null;
        target.tl_user_home_tab = null;
        target.vp_user_home_page = null;
        target.tv_user_private = null;
        target.tv_user_home_follow = null;

        target.ll_user_private = null;

        // Clearing the target is what makes the guard above fire on a later call.
        this.target = null;
    }
}
