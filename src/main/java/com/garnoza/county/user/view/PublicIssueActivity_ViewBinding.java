/*
 * Connects the fields of PublicIssueActivity to views in an inflated layout and releases them
 * again. The constructor resolves each of the eight views by resource id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or of the wrong type. unbind
 * sets the same eight fields to null and drops its target, so calling it twice throws
 * IllegalStateException.
 */
package com.garnoza.county.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class PublicIssueActivity_ViewBinding<T extends PublicIssueActivity> implements Unbinder {
    /**
     * Non-null until unbind; null means the bindings are gone.
     */
    protected T target;

    @UiThread
    public PublicIssueActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description appears in the exception message if the lookup fails.
        target.public_tv = Utils.findRequiredViewAsType(source, R.id.public_tv, "field 'public_tv'", TextView.class);
        target.public_video = Utils.findRequiredViewAsType(source, R.id.public_video, "field 'public_video'", TextView.class);
        target.public_array_img = Utils.findRequiredViewAsType(source, R.id.public_array_img, "field 'public_array_img'", TextView.class);
        target.public_dynamic_tv = Utils.findRequiredViewAsType(source, R.id.public_dynamic_tv, "field 'public_dynamic_tv'", TextView.class);
        target.public_dynamic_video = Utils.findRequiredViewAsType(source, R.id.public_dynamic_video, "field 'public_dynamic_video'", TextView.class);
        target.public_close = Utils.findRequiredViewAsType(source, R.id.public_close, "field 'public_close'", ImageView.class);
        target.public_title_tv = Utils.findRequiredViewAsType(source, R.id.public_title_tv, "field 'public_title_tv'", TextView.class);
        target.public_layout = Utils.findRequiredViewAsType(source, R.id.public_layout, "field 'public_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.public_tv = null;
        target.public_video = null;
        target.public_array_img = null;
        target.public_dynamic_tv = null;
        target.public_dynamic_video = null;
        target.public_close = null;
        target.public_title_tv = null;
        target.public_layout = null;

        // Clearing the target is what lets the guard above detect a repeat call.
        this.target = null;
    }
}
