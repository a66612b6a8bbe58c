/*
 * Converts dp to pixels and reads screen width, either from the system Resources without a Context
 * or from a given Context; DIM_SCREEN_WIDTH is read once when the class loads and does not change
 * after rotation.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算；不带Context的方法用系统的屏幕密度
 */
public class DensityUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int DIM_SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
