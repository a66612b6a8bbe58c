/*
 * Adds no behaviour of its own: every constructor passes straight to ChildGridView, so it measures
 * and draws exactly as that class does, under a separate type name.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表条目（头部）里的全高GridView，测量方式同ChildGridView。
 */
public class ItemChildGridView extends ChildGridView {

    public ItemChildGridView(Context context) {
        super(context);
    }

    public ItemChildGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
