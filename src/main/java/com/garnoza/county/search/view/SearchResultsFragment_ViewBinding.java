/*
 * Connects SearchResultsFragment's three view fields to views found by id in the inflated layout,
 * and clears them on unbind. The fields are assigned directly, so they must stay non-private and
 * in this package. Utils.findRequiredViewAsType fails when a view is missing or of the wrong type,
 * and names the field in its message.
 */
package com.garnoza.county.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;

public class SearchResultsFragment_ViewBinding<T extends SearchResultsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchResultsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.results_recyclerView = Utils.findRequiredViewAsType(source, R.id.results_recyclerView, "field 'results_recyclerView'", HRecyclerView.class);
        target.key_recyclerView = Utils.findRequiredViewAsType(source, R.id.key_recyclerView, "field 'key_recyclerView'", HRecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.results_recyclerView = null;
        target.key_recyclerView = null;
        target.ll_empty = null;

        this.target = null;
    }
}
