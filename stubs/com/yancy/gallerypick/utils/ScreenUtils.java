// Stand-in for com.yancy.gallerypick.utils.ScreenUtils (GalleryPick 1.2.x): reads the display metrics.
package com.yancy.gallerypick.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
