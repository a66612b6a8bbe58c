/*
 * Connects ServerDetailFragment's view fields to the views of a given layout for ButterKnife. The
 * constructor looks up each id in source and stores it on the fragment, and unbind sets every one
 * of those fields back to null. findRequiredViewAsType throws when a view is missing or has the
 * wrong type, and its description string names the field in that error. Once unbind has run,
 * target is null, so calling unbind again throws IllegalStateException.
 */
package com.garnoza.county.server.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.youth.banner.Banner;

public class ServerDetailFragment_ViewBinding<T extends ServerDetailFragment> implements Unbinder {
    /**
     * Stays set from construction until unbind. A null value means the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Marked to run on the UI thread, where view lookups and field writes on the fragment belong.
     */
    @UiThread
    public ServerDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup uses source, not the fragment, so the layout must already be inflated when
        // this constructor runs.
        target.service_type = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'service_type'", TextView.class);
        target.tv_server_call = Utils.findRequiredViewAsType(source, R.id.tv_server_call, "field 'tv_server_call'", TextView.class);
        target.tv_server_title = Utils.findRequiredViewAsType(source, R.id.tv_server_title, "field 'tv_server_title'", TextView.class);
        target.tv_server_info = Utils.findRequiredViewAsType(source, R.id.tv_server_info, "field 'tv_server_info'", TextView.class);
        target.tv_server_price = Utils.findRequiredViewAsType(source, R.id.tv_server_price, "field 'tv_server_price'", TextView.class);
        target.tv_server_address = Utils.findRequiredViewAsType(source, R.id.tv_server_address, "field 'tv_server_address'", TextView.class);
        target.tv_server_scope = Utils.findRequiredViewAsType(source, R.id.tv_server_scope, "field 'tv_server_scope'", TextView.class);
        target.tv_server_time = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tv_server_time'", TextView.class);
        target.btn_coll = Utils.findRequiredViewAsType(source, R.id.btn_coll, "field 'btn_coll'", ImageView.class);
        target.view_coll = Utils.findRequiredViewAsType(source, R.id.view_coll, "field 'view_coll'", FrameLayout.class);
        target.tl_server_tab = Utils.findRequiredViewAsType(source, R.id.tl_server_tab, "field 'tl_server_tab'", TabLayout.class);
        target.vp_server_tab_page = Utils.findRequiredViewAsType(source, R.id.vp_server_tab_page, "field 'vp_server_tab_page'", ViewPager.class);
        target.tv_server_hint = Utils.findRequiredViewAsType(source, R.id.tv_server_hint, "field 'tv_server_hint'", TextView.class);
        // server_img is bound as a Banner from the com.youth.banner library rather than as a plain
        // ImageView.
        target.server_img = Utils.findRequiredViewAsType(source, R.id.server_img, "field 'server_img'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise silently write nulls again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field stops the fragment from holding views of a layout it no longer uses.
        target.service_type = null;
        target.tv_server_call = null;
        target.tv_server_title = null;
        target.tv_server_info = null;
        target.tv_server_price = null;
        target.tv_server_address = null;
        target.tv_server_scope = null;
        target.tv_server_time = null;
        target.btn_coll = null;
        target.view_coll = null;
        target.tl_server_tab = null;
        target.vp_server_tab_page = null;
        target.tv_server_hint = null;
        target.server_img = null;

        // Dropping target last is what makes the guard above trip on a repeated call.
        this.target = null;
    }
}
