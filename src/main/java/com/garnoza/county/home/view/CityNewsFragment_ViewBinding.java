/*
 * Binds the GPS prompt stub from the layout, after the base class binding, and clears it on
 * unbind.
 */
package com.garnoza.county.home.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.garnoza.county.R;

public class CityNewsFragment_ViewBinding<T extends CityNewsFragment> extends BaseNewsFragment_ViewBinding<T> {
    @UiThread
    public CityNewsFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.viewstub_gps = Utils.findRequiredViewAsType(source, R.id.viewstub_gps, "field 'viewstub_gps'", ViewStub.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Cleared after the base unbind, using the target reference saved before it.
        target.viewstub_gps = null;
    }
}
