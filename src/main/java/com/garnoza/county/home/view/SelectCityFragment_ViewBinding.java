/*
 * ButterKnife binding for SelectCityFragment. The constructor finds both RecyclerViews in the
 * source view and assigns them to the target's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType fails when an id is missing or its view has the wrong type.
 */
package com.garnoza.county.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoza.county.R;

public class SelectCityFragment_ViewBinding<T extends SelectCityFragment> implements Unbinder {
    protected T target;

    /**
     * The target is kept so that unbind can clear the same fields later.
     */
    @UiThread
    public SelectCityFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rv_city_item = Utils.findRequiredViewAsType(source, R.id.rv_city_item, "field 'rv_city_item'", RecyclerView.class);
        target.rv_city_content = Utils.findRequiredViewAsType(source, R.id.rv_city_content, "field 'rv_city_content'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call finds target null and throws, so each binding can be unbound only once.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_city_item = null;
        target.rv_city_content = null;

        this.target = null;
    }
}
