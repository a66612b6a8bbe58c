/*
 * Draws a horizontal divider under each item of a vertical RecyclerView, inset by a left and a
 * right margin. The parent FlexibleDividerDecoration calls getDividerBound to place each line and
 * setItemOffsets to reserve room, both using the shared mSize. Margins come from the Builder and
 * are fixed once built.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的横向分割线，画在每个条目下方，左右可留边距
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private int mLeftMargin;
    private int mRightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mLeftMargin = builder.mLeftMargin;
        mRightMargin = builder.mRightMargin;
    }

    @Override
    protected Rect getDividerBound(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + mLeftMargin;
        // With a parent 1080 wide, no padding and margins 30 and 30, the line spans 30 to 1050.
        int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;
        // The line starts at the item's bottom edge plus its bottom margin, and follows the item
        // while it is translated, for example during an animation.
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(left, top, right, top + mSize);
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        // Only the bottom gets space, mSize high, the same height as the bound above, so the line
        // never overlaps the next item.
        outRect.set(0, 0, 0, mSize);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int mLeftMargin;
        private int mRightMargin;

        public Builder(Context context) {
            super(context);
        }

        /**
         * 线的左右边距（像素）
         */
        public Builder margin(int leftMargin, int rightMargin) {
            // Margins stay 0 unless this is called before build().
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
