/*
 * Base class for the delegates that SpacesItemDecoration forwards to: it keeps the horizontal gap,
 * the vertical gap and the fill drawable that subclasses use.
 */
package com.garnoza.county.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * SpacesItemDecoration委托的具体画法的父类（如网格用GridEntrust）：
 * 横向间隔leftRight、纵向间隔topBottom（像素），间隔用mDivider的颜色填充。
 */
public abstract class SpacesItemDecorationEntrust extends RecyclerView.ItemDecoration {

    protected int leftRight;
    protected int topBottom;
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int mColor) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A color of 0 leaves mDivider null, so painting code must check for null before it fills
        // the gaps.
        if (mColor != 0) {
            mDivider = new ColorDrawable(mColor);
        }
    }
}
