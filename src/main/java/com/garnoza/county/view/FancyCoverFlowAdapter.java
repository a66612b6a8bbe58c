/*
 * Forwards getView unchanged to getCoverFlowItem, so a subclass supplies its rows through that
 * method plus the usual count and item methods.
 */
package com.garnoza.county.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow的适配器：子类只需用getCoverFlowItem给出每一项的View。
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
