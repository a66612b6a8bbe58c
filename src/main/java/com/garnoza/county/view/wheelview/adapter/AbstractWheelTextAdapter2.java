/*
 * A base WheelViewAdapter whose items are single-line, centred TextViews styled from the colour,
 * size and padding fields. Subclasses supply the text and the item count, and observers are kept
 * in a DataSetObservable.
 */
package com.garnoza.county.view.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoza.county.R;

/**
 * 文字项WheelView Adapter：每一项是一个居中的TextView，子类只需给出文字和数量
 */
public abstract class AbstractWheelTextAdapter2 implements WheelViewAdapter {

    /** 默认文字大小（sp） */
    private static final int DEFAULT_TEXT_SIZE = 18;
    /** 默认每一项上下的留白（dp） */
    private static final int DEFAULT_PADDING = 8;

    protected Context context;
    private int textColor;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int padding = DEFAULT_PADDING;
    /**
     * Holds the observer that WheelView registers in setViewAdapter.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    protected AbstractWheelTextAdapter2(Context context) {
        this.context = context;
        // The default colour is read once here; setTextColor replaces it.
        this.textColor = context.getResources().getColor(R.color.view_wheel_text);
    }

    /**
     * 获取项目的文字
     * @param index the item index
     * @return the text of specified item
     */
    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @param textSize 文字大小（sp）
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * @param padding 每一项上下的留白（dp）
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null, and WheelView puts getEmptyItem in their place.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = getTextView(convertView);
        CharSequence text = getItemText(index);
        // A null text is shown as empty.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Same size as a real item, so the wheel keeps an even row height at its ends.
        TextView textView = getTextView(convertView);
        textView.setText("");
        return textView;
    }

    private TextView getTextView(View convertView) {
        // convertView is reused only when it is a TextView. The style is reapplied on every call,
        // so a setter change shows the next time an item is requested.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Example: the default 8 dp at density 2.0 gives 16 px above and below the text.
        int paddingPx = (int) (padding * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, paddingPx, 0, paddingPx);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
