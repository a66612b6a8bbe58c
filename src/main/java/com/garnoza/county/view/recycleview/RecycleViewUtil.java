/*
 * Turns positions from the custom RecyclerView into item indices by subtracting 2, so layout
 * position 5 becomes item 3. Inputs 0 and 1 yield negative results, so callers must handle them.
 */
package com.garnoza.county.view.recycleview;

/**
 * 专门用于处理自定义的RecyclerView 的位置
 */

public class RecycleViewUtil {

    @Deprecated
    public static int getIPosition(int position) {
        return position - 2;
    }

    public static int getILayoutPosition(int layoutPosition) {
        return layoutPosition - 2;
    }

    public static int findFirstVisibleItemPosition(int firstVisibleItem) {
        return firstVisibleItem - 2;
    }

    public static int findLastVisibleItemPosition(int lastVisibleItem) {
        return lastVisibleItem - 2;
    }

    public static int getIAdapterPosition(int adapterPosition) {
        return adapterPosition - 2;
    }

    public static int getIOldPosition(int oldPosition) {
        return oldPosition - 2;
    }

}
