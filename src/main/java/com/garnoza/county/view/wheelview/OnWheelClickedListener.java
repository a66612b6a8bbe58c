/*
 * Callback for a click on a WheelView item, given the wheel and an int.
 */
package com.garnoza.county.view.wheelview;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheelView, int i);
}
