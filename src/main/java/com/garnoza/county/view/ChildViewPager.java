/*
 * ViewPager for use inside another scrolling container. It claims mostly horizontal drags from its
 * parent, and it drops touch events that make the pager throw IllegalArgumentException.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在其它滚动容器里的ViewPager：横向拖动时不让父容器拦截；
 * 页面里的PinchImageView双指缩放时的越界事件不致崩溃。
 */
public class ChildViewPager extends ViewPager {
    private float mDownX;
    private float mDownY;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for judging the direction of each later move.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal drag belongs to the pager, a vertical one to the parent.
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dx > dy && getParent() != null) {
                    // Once the parent is told not to intercept, it keeps out for the rest of the
                    // gesture; an equal or mostly vertical move leaves the parent free.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range during a pinch
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The same exception while handling a touch also ends in the event not being handled.
            return false;
        }
    }
}
