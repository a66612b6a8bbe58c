/*
 * Gates both ViewPager touch hooks on one flag that starts true, so it swipes like a plain
 * ViewPager until setScanScroll(false) is called.
 */
package com.garnoza.county.town.bean;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe between pages can be turned off (setScanScroll(false)); pages can still
 * be changed from code or by the tabs.
 */
public class NoHuaDong extends ViewPager {

    private boolean isCanScroll = true;

    public NoHuaDong(Context context) {
        super(context);
    }

    public NoHuaDong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips the parent call when swiping is disabled, so the pager never starts a drag
        // and child views still receive the touches.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled declines the gesture instead of paging.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
