/*
 * Assigns SearchServerActivity's four view fields from views found by id under source, and clears
 * them on unbind. Utils.findRequiredViewAsType fails when a view is missing or is not of the
 * stated type, and names the field in its message. The fields are set directly, so they must stay
 * non-private and in this package.
 */
package com.garnoza.county.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;
import com.garnoza.county.view.LastInputEditText;

public class SearchServerActivity_ViewBinding<T extends SearchServerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchServerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The search box must be a LastInputEditText; a plain EditText under this id would fail
        // the type check.
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", LastInputEditText.class);
        target.vp_search_page = Utils.findRequiredViewAsType(source, R.id.vp_search_page, "field 'vp_search_page'", FrameLayout.class);
        target.tv_search_cancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
        target.et_search_location = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'et_search_location'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is nulled after the first call, so the bindings
        // can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_search_content = null;
        target.vp_search_page = null;
        target.tv_search_cancel = null;
        target.et_search_location = null;

        this.target = null;
    }
}
