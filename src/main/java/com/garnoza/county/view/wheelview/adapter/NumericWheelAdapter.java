/*
 * Supplies a wheel with one text item per integer from minValue to maxValue inclusive; each item
 * is the number, formatted with the optional String.format pattern, followed by the optional
 * label.
 */
package com.garnoza.county.view.wheelview.adapter;

import android.content.Context;

/**
 * 数字WheelView Adapter：显示 minValue～maxValue 的整数，可指定格式（如"%02d"）和单位（如"年"）
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter2 {

    private int minValue;
    private int maxValue;
    // format
    private String format;
    //单位，跟在数字后面
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Index 0 maps to minValue: with minValue 1 and maxValue 12, index 11 gives 12, while
        // index 12 or -1 falls through to null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // With format "%02d" and label "年", the value 5 becomes "05年"; with neither, it is
            // "5".
            String text = format != null ? String.format(format, value) : Integer.toString(value);
            return label != null ? text + label : text;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1..12 gives 12 items; if maxValue is below minValue the count is
        // zero or negative and getItemText rejects every index.
        return maxValue - minValue + 1;
    }
}
