/*
 * Item decoration that hands both drawing and offsets to a delegate chosen by the RecyclerView's
 * layout manager; only a GridLayoutManager gets one (GridEntrust). The delegate is created on
 * first need in getEntrust and shared by onDraw and getItemOffsets.
 */
package com.garnoza.county.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带颜色的条目间隔：按列表的LayoutManager选择画法，网格（GridLayoutManager）交给GridEntrust。
 * 其他LayoutManager不加间隔。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;
    private int mColor;
    private SpacesItemDecorationEntrust mEntrust;

    /**
     * @param leftRight 横向间隔（像素）
     * @param topBottom 纵向间隔（像素）
     * @param mColor    间隔颜色，0为不画
     */
    public SpacesItemDecoration(int leftRight, int topBottom, int mColor) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.mColor = mColor;
    }

    /**
     * The delegate is made once, the first time a GridLayoutManager is seen, and kept after that.
     * For other managers this stays null and is checked again on each call.
     */
    private SpacesItemDecorationEntrust getEntrust(RecyclerView.LayoutManager manager) {
        if (mEntrust == null && manager instanceof GridLayoutManager) {
            mEntrust = new GridEntrust(leftRight, topBottom, mColor);
        }
        return mEntrust;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        SpacesItemDecorationEntrust entrust = getEntrust(parent.getLayoutManager());
        // With no delegate, nothing is drawn and no offsets are set.
        if (entrust != null) {
            entrust.onDraw(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SpacesItemDecorationEntrust entrust = getEntrust(parent.getLayoutManager());
        if (entrust != null) {
            entrust.getItemOffsets(outRect, view, parent, state);
        }
    }
}
