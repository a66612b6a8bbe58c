/*
 * Binds MediaManageFragment's annotated view fields: the constructor looks up each id in the
 * source view, checks its type and stores it in the matching package-visible field, and unbind
 * later nulls those same fields. ButterKnife.bind(this, rootView) in the fragment's initView is
 * what builds this object. target serves both as the fragment reference and as the
 * bound-or-cleared flag, so bind and then a single unbind is the only valid order.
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

/**
 * InnerAutoCreateBinding
 */

public class MediaManageFragment_ViewBinding<T extends MediaManageFragment> implements Unbinder {
    /**
     * The bound fragment; it becomes null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public MediaManageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
        target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
        target.tv_user_info = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
        target.tv_user_read_count = Utils.findRequiredViewAsType(source, R.id.tv_user_read_count, "field 'tv_user_read_count'", TextView.class);
        target.tv_user_zan_count = Utils.findRequiredViewAsType(source, R.id.tv_user_zan_count, "field 'tv_user_zan_count'", TextView.class);
        target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
        target.tl_server_tab = Utils.findRequiredViewAsType(source, R.id.tl_server_tab, "field 'tl_server_tab'", TabLayout.class);
        target.vp_server_tab_page = Utils.findRequiredViewAsType(source, R.id.vp_server_tab_page, "field 'vp_server_tab_page'", ViewPager.class);
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        target.tv_user_all = Utils.findRequiredViewAsType(source, R.id.tv_user_all, "field 'tv_user_all'", TextView.class);
        target.tv_user_delete = Utils.findRequiredViewAsType(source, R.id.tv_user_delete, "field 'tv_user_delete'", TextView.class);
        target.tv_media_p_tv = Utils.findRequiredViewAsType(source, R.id.tv_media_p_tv, "field 'tv_media_p_tv'", TextView.class);
        target.tv_media_p_video = Utils.findRequiredViewAsType(source, R.id.tv_media_p_video, "field 'tv_media_p_video'", TextView.class);
        target.tv_media_p_array = Utils.findRequiredViewAsType(source, R.id.tv_media_p_array, "field 'tv_media_p_array'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of repeating the clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulls the same fourteen fields the constructor set, so the fragment holds no views after
        // unbind.
        target.iv_user_head = null;
        target.tv_user_nickname = null;
        target.tv_user_info = null;
        target.tv_user_read_count = null;
        target.tv_user_zan_count = null;
        target.tv_operation = null;
        target.tl_server_tab = null;
        target.vp_server_tab_page = null;
        target.ll_edit = null;
        target.tv_user_all = null;
        target.tv_user_delete = null;
        target.tv_media_p_tv = null;
        target.tv_media_p_video = null;
        target.tv_media_p_array = null;

        // Clearing target marks this binding as used.
        this.target = null;
    }
}
