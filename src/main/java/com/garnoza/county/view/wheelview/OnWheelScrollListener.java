/*
 * Callbacks fired when a WheelView starts and finishes scrolling.
 */
package com.garnoza.county.view.wheelview;

public interface OnWheelScrollListener {
    void onScrollingFinished(WheelView wheelView);

    void onScrollingStarted(WheelView wheelView);
}
