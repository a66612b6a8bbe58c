/*
 * Supplies wheel item text from a fixed array, turning each element into a CharSequence for the
 * text adapter base class.
 */
package com.garnoza.county.view.wheelview.adapter;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter2<T> extends AbstractWheelTextAdapter2 {
	
    // items
    private T items[];
    
    /**
     * Constructor
     * 
     * @param context
     *            the current context
     * @param items
     *            the items
     */
    public ArrayWheelAdapter2(Context context, T items[]) {
        super(context);
        
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index gives null, a null element gives an empty string, and any other
        // non-text element uses toString().
        if (index >= 0 && index < items.length) {
        	Object item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? "" : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Null entries still take up a wheel position, because the count is the full array length.
        return items.length;
    }
}
