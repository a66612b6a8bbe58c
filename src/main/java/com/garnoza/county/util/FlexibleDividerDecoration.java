/*
 * Base for RecyclerView dividers. The Builder collects color, thickness and an optional
 * VisibilityProvider, and the constructor copies them into a Paint and fields. RecyclerView calls
 * getItemOffsets for each item to reserve room and onDraw to paint. Both skip items with no
 * adapter position or that the provider hides, so a hidden divider gets neither space nor paint.
 * Subclasses supply the divider rectangle and the offset shape.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线基类：颜色、粗细，以及按位置决定是否画线（VisibilityProvider）。
 * 子类决定线的方向和位置；每个条目在它下方（或右方）留出一条线的空间。
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 决定某个位置下方的分割线是否隐藏
     */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected Paint mPaint;
    /**
     * Thickness in pixels, for subclasses to use when they set offsets and bounds.
     */
    protected int mSize;
    protected VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaint = new Paint();
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mVisibilityProvider = builder.mVisibilityProvider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed or waiting on adapter changes report NO_POSITION and get no
            // divider.
            if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(parent, child);
            c.drawRect(bounds, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
            // Offsets must be zeroed explicitly, because outRect may hold values from an earlier
            // item.
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect);
    }

    private boolean isHidden(int position, RecyclerView parent) {
        return mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent);
    }

    /**
     * 条目child的分割线区域
     */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /**
     * 为分割线留出的空间
     */
    protected abstract void setItemOffsets(Rect outRect);

    /**
     * The self-type T lets subclass builders keep their own type while chaining; the casts are
     * unchecked.
     */
    public static class Builder<T extends Builder> {
        protected Context mContext;
        private int mColor = 0xFFE5E5E5;
        /**
         * Without color or size calls, the default color and 1 px thickness apply; the provider
         * stays null, so every divider is drawn.
         */
        private int mSize = 1;
        private VisibilityProvider mVisibilityProvider;

        public Builder(Context context) {
            mContext = context;
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        /**
         * 线的粗细（像素）
         */
        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }
    }
}
