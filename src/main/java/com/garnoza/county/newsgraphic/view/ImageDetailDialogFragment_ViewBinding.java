/*
 * Binds the pager and counter views: the constructor looks each one up by id in source and assigns
 * it to the target, failing if either is missing or has the wrong type. unbind clears both fields
 * and the target, so calling it a second time throws IllegalStateException.
 */
package com.garnoza.county.newsgraphic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class ImageDetailDialogFragment_ViewBinding<T extends ImageDetailDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ImageDetailDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vp_image = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vp_image'", ViewPager.class);
        target.tv_image_size = Utils.findRequiredViewAsType(source, R.id.tv_image_size, "field 'tv_image_size'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vp_image = null;
        target.tv_image_size = null;

        this.target = null;
    }
}
