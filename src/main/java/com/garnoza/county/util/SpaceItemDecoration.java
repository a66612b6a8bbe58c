/*
 * Adds even spacing around RecyclerView items: space on the left, right and bottom of every item,
 * plus top space for the first row only. The row width comes from the GridLayoutManager span
 * count, or 1 for any other layout.
 */
package com.garnoza.county.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目间距：每个条目左、右、下各留space，第一行上方也留space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // With spanCount 3, positions 0 to 2 get top space. A view that has no adapter position
        // (-1) gets none.
        if (position >= 0 && position < spanCount) {
            outRect.top = space;
        }
    }
}
