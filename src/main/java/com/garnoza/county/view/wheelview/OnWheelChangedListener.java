/*
 * Callback run when a WheelView changes, given the wheel and two ints.
 */
package com.garnoza.county.view.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheelView, int i, int i2);
}
