/*
 * Spaces and paints dividers between cells of a RecyclerView laid out by a GridLayoutManager,
 * using the leftRight and topBottom sizes and the mDivider drawable from the superclass.
 * getItemOffsets reserves the gaps, with an extra gap on the first line's leading edge and the
 * last span's trailing edge. onDraw then paints mDivider into those gaps for each attached child,
 * mirrored for horizontal grids.
 */
package com.garnoza.county.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridEntrust extends SpacesItemDecorationEntrust {


	public GridEntrust(int leftRight, int topBottom, int mColor) {
		super(leftRight, topBottom, mColor);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The cast requires the RecyclerView to use a GridLayoutManager; any other manager throws
		// ClassCastException here and in getItemOffsets.
		GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
		GridLayoutManager.SpanSizeLookup sizeLookup = lm.getSpanSizeLookup();

		// With no drawable or no laid-out children there is nothing to paint.
		if (mDivider == null || lm.getChildCount() == 0) {
			return;
		}
		int spanCount = lm.getSpanCount();
		final int childCount = parent.getChildCount();

		// 垂直方向绘制
		if (lm.getOrientation() == GridLayoutManager.VERTICAL) {
			// 垂直方向的绘制
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

				int position = parent.getChildAdapterPosition(child); // item position
				int spanSize = sizeLookup.getSpanSize(position);
				int spanIndex = sizeLookup.getSpanIndex(position, lm.getSpanCount());

				final int leftDecorationWidth = lm.getLeftDecorationWidth(child) + 1; // 默认左右肯定会有1px的eavel
				final float left = (leftDecorationWidth - leftRight) / 2;
				final float divider = (lm.getBottomDecorationHeight(child) + 1 - topBottom)/ 2;
				int mLeft = 0;

				// A cell is in the first row when its spans end within the first spanCount
				// positions: with spanCount 3, position 1 of size 1 gives 2 <= 3, while position 3
				// gives 4 > 3.
				final boolean isFirstRow = position + spanSize <= lm.getSpanCount();
				// Only the span-0 cell of each later row draws the horizontal bar, so each row gap
				// is painted once across the parent's width, above the child's top.
				if (!isFirstRow && spanIndex == 0) {
					// 最第一列的最上边
					mLeft = lm.getLeftDecorationWidth(child);
					final int mRight = parent.getWidth() - lm.getLeftDecorationWidth(child);
					final int mTop = (int) (child.getTop() - divider) - topBottom;
					final int mBottom = mTop + topBottom;
					 mDivider.setBounds(mLeft, mTop, mRight, mBottom);
					 mDivider.draw(c);
				}

				 // The last-span cell has no neighbour after it, so it draws no vertical bar.
				 final boolean isLastCol = spanIndex + spanSize == spanCount;
				 if (!isLastCol) {
					 //非最后一列的边上
					 mLeft = (int) (child.getRight() + left);
					 final int mRight = mLeft + leftRight;
					 int mTop = child.getTop();
					// 非第一行时向上延伸到行间隔
					if (position + spanSize - 1 >= spanCount) {
							mTop = (int) (mTop - divider);
						}
						final int mBottom = (int)(child.getBottom() + divider);
						mDivider.setBounds(mLeft, mTop, mRight, mBottom);
						 mDivider.draw(c);
				  }
			}
			// 水平方向绘制
		} else {
			//层叠布局水平方向
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				
				int position = parent.getChildAdapterPosition(child); // item position
				int spanSize = sizeLookup.getSpanSize(position);
				int spanIndex = sizeLookup.getSpanIndex(position, lm.getSpanCount());
				
				final int rightDecorationWidth = lm.getRightDecorationWidth(child) + 1; // 默认左右肯定会有1px的eavel
				final float left = (rightDecorationWidth - leftRight) / 2;
				final float divider = (lm.getTopDecorationHeight(child) + 1 - topBottom)/ 2;
				int mTop = 0;
				
				final boolean isFirstCol = position + spanSize <= lm.getSpanCount();
				// Horizontal grids mirror the vertical case: the span-0 cell of each later column
				// draws one vertical bar to the left of the child, down the parent's height.
				if (!isFirstCol && spanIndex == 0) {
					//非第一列的最上一行, 画左边
					mTop = lm.getRightDecorationWidth(child);
					int mBottom = parent.getHeight() - lm.getTopDecorationHeight(child);
					int mLeft = (int) (child.getLeft() - left) - leftRight;
					int mRight = mLeft + leftRight;
					
					mDivider.setBounds(mLeft, mTop, mRight, mBottom);
					mDivider.draw(c);
				}
				
				final boolean isLastCol = spanIndex + spanSize == spanCount;
				if (!isLastCol) {
					//非最后一行, 画底边
					int mLeft = child.getLeft();
					if (position + spanSize - 1 >= spanCount) {
						mLeft = (int) (mLeft - left);
					}
					int mRight = (int) (child.getRight() + left);
					 mTop = (int) (child.getBottom() + divider);
					int mBottom = mTop + topBottom;
					mDivider.setBounds(mLeft, mTop, mRight, mBottom);
					mDivider.draw(c);
				}
			}
			
		}

	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
		GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
		
		int childPosition = parent.getChildAdapterPosition(view);
		int spanCount = layoutManager.getSpanCount();
		
		if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
			// Span size plus position minus one below spanCount marks the first row; only it gets
			// a top gap, so the grid's top edge matches the gaps between rows.
			if (lp.getSpanSize() + childPosition - 1 < spanCount) {
			// 如果是第一行 top = mDividerHeight
				outRect.top = topBottom;
			}
			
			if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {
				//最后一列 right = mDividerWidth
				outRect.right = leftRight;
			}
			
			// left = mDividerWidth, bottom = mDividerHeight
			outRect.bottom = topBottom;
			outRect.left = leftRight;
		} else {
			if (lp.getSpanSize() + childPosition - 1 < spanCount) {
				outRect.left = leftRight;
			}
			
			if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {
				//最底下 
				outRect.bottom = topBottom;
			}
			outRect.right = leftRight;
			outRect.top = topBottom;
		}
	}

}
