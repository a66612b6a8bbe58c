/*
 * Supplies a wheel's item strings by index, their count, and a maximum length.
 */
package com.garnoza.county.view.wheelview;

public interface WheelAdapter {
    String getItem(int i);

    int getItemsCount();

    int getMaximumLength();
}
