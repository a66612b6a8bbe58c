/*
 * A scroll wheel that draws its item views rather than hosting them. Each measure or draw rebuilds
 * an off-screen LinearLayout holding the current item and visibleItems/2+1 neighbours on each
 * side. onDraw shifts that layout by scrollingOffset so the current item sits between two lines.
 * Drags and fling frames feed doScroll, which turns pixels into item changes, and when motion
 * stops, justify animates the leftover offset to zero. Scroll listeners hear once at start and
 * once at finish, and changing listeners hear every item change.
 */
package com.garnoza.county.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.garnoza.county.R;
import com.garnoza.county.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列Adapter给出的项目，显示visibleItems行，中间一行（两条线之间）为当前项。
 * 手指拖动或快速滑动后自动对齐到最近的一项；可循环（cyclic）。
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    //项目的高度，第一次布局项目时测得
    private int itemHeight = 0;
    //拖动中未满一项的偏移，向下为正
    private int scrollingOffset;
    /**
     * Stays true from the first scroll event until finishScrolling, so start and finish are each
     * reported once per scroll.
     */
    private boolean isScrollingPerformed;
    /**
     * Marks the running animation as an alignment, so its end finishes scrolling instead of
     * aligning again.
     */
    private boolean justifying;
    /**
     * The scroller position already passed to doScroll; each frame forwards only the difference.
     */
    private int lastScrollY;

    //用来测量和绘制项目的布局，不加到界面上
    private final LinearLayout itemsLayout;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Until the next measure reads the new height, doScroll ignores all motion.
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old position minus the new one, so it is negated to make
                // downward finger motion positive.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                justifying = false;
                // The fling starts at 0 with very wide limits, so friction stops it rather than
                // the bounds; lastScrollY starts at 0 to match.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(animationStep);
                return true;
            }
        });
        linePaint.setColor(context.getResources().getColor(R.color.view_wheel_line));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Called directly so that a new adapter, or the removal of one, is re-measured and redrawn
        // at once.
        dataObserver.onChanged();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；超出范围时循环滚轮取余，否则取最近的一端
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            // With 10 items, a cyclic −3 becomes ((−3 % 10) + 10) % 10 = 7. A non-cyclic 12
            // becomes 9, and a non-cyclic −3 becomes 0.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Listeners fire only on an actual change. The pending offset is dropped here, and
        // doScroll relies on that when it restores its own offset.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * 移动delta像素（向下为正），每满一项换一次当前项
     */
    private void doScroll(int delta) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole items change the current item. A
        // positive (downward) offset moves to lower indexes.
        int items = scrollingOffset / itemHeight;
        int pos = currentItem - items;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // In a non-cyclic wheel, the move is cut off at the ends, and items shrinks to the
            // steps that are actually possible.
            items = currentItem;
            pos = 0;
        } else if (pos >= count) {
            items = currentItem - count + 1;
            pos = count - 1;
        }
        // The offset is saved because setCurrentItem zeroes scrollingOffset. Example: with
        // itemHeight 40, item 5, offset 10 and delta 75, the offset becomes 85, the wheel moves
        // two items to item 3, and 85 − 80 = 5 remains. From item 1, the same move stops at item 0
        // with 45 left, which is then clamped to 20.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - items * itemHeight;
        if (!isCyclic) {
            // At the ends the wheel may be pulled by at most half an item.
            if (currentItem == 0 && scrollingOffset > itemHeight / 2) scrollingOffset = itemHeight / 2;
            if (currentItem == count - 1 && scrollingOffset < -itemHeight / 2) scrollingOffset = -itemHeight / 2;
        }
        invalidate();
    }

    /**
     * 对齐：滚到最近的一项，使未满一项的偏移归零
     */
    private void justify() {
        int distance = scrollingOffset;
        // A remainder beyond half an item is aimed at the neighbouring item. With itemHeight 40,
        // an offset of 25 gives a distance of −15, so the scroller moves +15 and the offset
        // reaches 40. doScroll then steps to the previous item with an offset of 0. An offset of
        // 10 simply scrolls back by 10.
        if (distance > itemHeight / 2) {
            distance -= itemHeight;
        } else if (distance < -itemHeight / 2) {
            distance += itemHeight;
        }
        if (distance != 0) {
            justifying = true;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
            postOnAnimation(animationStep);
        } else {
            scrollingOffset = 0;
            justifying = false;
            finishScrolling();
        }
    }

    /**
     * 一帧快速滑动或对齐动画
     */
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // Each frame forwards the scroller's progress since the last frame. When the scroller
            // stops, a fling is followed by justify, and an alignment ends the scroll.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int delta = y - lastScrollY;
                lastScrollY = y;
                if (delta != 0) {
                    doScroll(delta);
                }
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            if (justifying) {
                scrollingOffset = 0;
                justifying = false;
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // The touch is consumed even when the wheel is disabled or has no adapter.
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or alignment where it is and keeps the parent from
            // taking the drag.
            scroller.forceFinished(true);
            removeCallbacks(animationStep);
            justifying = false;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Without a fling running, the wheel settles on the nearest item when the finger lifts.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * 把当前项前后各 visibleItems/2+1 项的View放进itemsLayout
     */
    private void buildItems() {
        itemsLayout.removeAllViews();
        // With 5 visible items, half is 3, which gives seven views for indexes current−3 through
        // current+3. In a non-cyclic wheel, positions outside the range get the adapter's empty
        // item. A null convertView is always passed.
        int half = visibleItems / 2 + 1;
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = null;
            if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
                view = viewAdapter.getItem(((i % count) + count) % count, null, itemsLayout);
            }
            if (view == null && viewAdapter != null) {
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view != null) {
                itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void measureItems(int width) {
        buildItems();
        // The width is exact and the height unconstrained, so each item takes its natural height;
        // the first child's height is used for every row.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(Math.max(width, 0));
        // Example: itemHeight 40 with 5 visible items and no padding asks for 200 px. Before any
        // item has been measured, the request is only the padding.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        measureItems(getWidth());
        if (itemHeight == 0) {
            return;
        }
        int center = getHeight() / 2;
        int half = visibleItems / 2 + 1;
        // itemsLayout starts "half" items above the current one.
        float top = center - itemHeight / 2f - half * itemHeight + scrollingOffset;
        canvas.save();
        canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        //当前项的上下两条线
        float lineTop = center - itemHeight / 2f;
        float lineBottom = center + itemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);
    }
}
