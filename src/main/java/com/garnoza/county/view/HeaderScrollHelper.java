/*
 * Holds the scrollable view of the page shown under a collapsing header and answers two things for
 * it: whether it is at its top, and where a leftover fling goes. The container is asked for its
 * view on every call, so a page may swap that view without registering again.
 */
package com.garnoza.county.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * HeaderViewPager的辅助类：持有当前页面的可滚动控件，判断它是否已滚到顶部，
 * 并把头部收起后剩下的惯性交给它。
 */
public class HeaderScrollHelper {

    /**
     * 放在HeaderViewPager里的页面（Fragment）实现此接口，返回其中的可滚动控件。
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * 当前页面的内容是否在顶部；没有可滚动控件时视为在顶部。
     */
    public boolean isTop() {
        View view = getScrollableView();
        // With no container, or a container that returns no view, the answer is true, which lets
        // the header open freely.
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * 以velocityY（像素/秒，正数向上滚）让页面内容继续惯性滚动。
     */
    public void fling(int velocityY) {
        // Only RecyclerView, AbsListView and ScrollView are handled. Any other view, or null,
        // ignores the fling.
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).fling(velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        }
    }
}
