package com.garnoza.county.view.swipe;

import com.garnoza.county.view.swipe.util.SwipeBackLayout;

/**
 * Implemented by an activity that can be closed by swiping, exposing its SwipeBackLayout.
 */
public interface SwipeBackActivityBaseListener {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * 是否能够滑动关闭当前Activity
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * 滑动关闭当前Activity
     */
    void scrollToFinishActivity();

}
