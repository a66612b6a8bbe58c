/*
 * Lays out a header as the first child with the other children below it, and collapses the header
 * by scrolling this view itself from 0 up to maxY. onInterceptTouchEvent decides for each gesture
 * whether this view or the page gets the drag. onTouchEvent then scrolls, and on release starts a
 * Scroller fling that mFlingStep advances once per frame. When an upward fling reaches maxY, the
 * rest of its speed goes to the current page through HeaderScrollHelper. Every scroll, including
 * fling frames, passes through scrollTo, which clamps it and reports it to the listener.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可收起的纵向容器：第一个子控件是头部，其余（通常是ViewPager）填满整个控件。
 * 上滑先收起头部，头部收起后由当前页面的列表滚动；下拉时只有列表到顶才展开头部。
 * 当前页面通过setCurrentScrollableContainer指定。
 */
public class HeaderViewPager extends LinearLayout {

    public interface OnScrollListener {
        /**
         * @param currentY 头部已收起的高度
         * @param maxY     头部的总高度
         */
        void onScroll(int currentY, int maxY);
    }

    private final HeaderScrollHelper mScrollHelper = new HeaderScrollHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener onScrollListener;

    /**
     * Header height from the last measure, which is also the largest scrollY allowed. It stays 0
     * when there are no children.
     */
    private int maxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    //惯性滚动是否向上（收起头部）
    private boolean mFlingUp;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mScrollHelper.setCurrentScrollableContainer(scrollableContainer);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unbounded height, so maxY is its natural height whatever
            // space this view is given.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        // The children get room for the header plus a full screen below it; the view itself
        // keeps its given height and shows them through its scroll position.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: given 800 px with a 200 px header, the children lay out in 1000 px while this
        // view reports 800.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private boolean isStickied() {
        return getScrollY() >= maxY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                // A new touch stops a running header fling, so the finger takes over from the
                // current position.
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = ev.getY() - mDownY;
                // Only a vertical move past the touch slop that is steeper than it is wide counts,
                // so horizontal swipes still reach the pages.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > dx) {
                    // Up: collapse the header first. Down: open it once the list is at its top.
                    if ((dy < 0 && !isStickied()) || (dy > 0 && getScrollY() > 0 && mScrollHelper.isTop())) {
                        // mLastY is reset here so the first scroll in onTouchEvent starts from
                        // this point instead of jumping by the slop distance.
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily because, after an intercept, onTouchEvent may see a MOVE
        // first and never the DOWN.
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and collapses the header. scrollBy
                // goes through scrollTo, so overshoot at either end is dropped.
                scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                // The velocity is negated so that a positive value means content moving up, the
                // same sign the Scroller and the helper use.
                int velocityY = -(int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    mFlingUp = velocityY > 0;
                    // The Scroller bounds are left open on purpose: each frame clamps through
                    // scrollTo and decides when to stop or hand off.
                    mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postOnAnimation(mFlingStep);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // UP falls through to here, so the tracker is recycled on both UP and CANCEL.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
        }
        return true;
    }

    /**
     * 一帧惯性滚动
     */
    private final Runnable mFlingStep = new Runnable() {
        @Override
        public void run() {
            // The loop ends when the Scroller has finished or was aborted, for example by a new
            // ACTION_DOWN.
            if (!mScroller.computeScrollOffset()) {
                return;
            }
            int y = mScroller.getCurrY();
            if (mFlingUp && y >= maxY) {
                // The header is gone: the rest of the fling scrolls the list.
                int velocity = (int) mScroller.getCurrVelocity();
                mScroller.abortAnimation();
                scrollTo(0, maxY);
                mScrollHelper.fling(velocity);
            } else if (!mFlingUp && y <= 0) {
                mScroller.abortAnimation();
                scrollTo(0, 0);
            } else {
                scrollTo(0, y);
                postOnAnimation(this);
            }
        }
    };

    @Override
    public void scrollTo(int x, int y) {
        // x is ignored. For example, y 250 with maxY 200 becomes 200, and y -30 becomes 0.
        int clamped = Math.max(0, Math.min(maxY, y));
        super.scrollTo(0, clamped);
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }
}
