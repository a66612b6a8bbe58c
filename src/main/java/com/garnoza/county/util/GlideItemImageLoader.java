/*
 * Adapts the banner library's image loader to the app's shared image loader, casting each path to
 * a String and using the list-image placeholder.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.widget.ImageView;

import com.garnoza.county.common.imageloader.AppImageLoader;
import com.youth.banner.loader.ImageLoader;

public class GlideItemImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        AppImageLoader.getInstance().displayImage(context, (String) path, imageView,
                Options.getListOption());
    }
}
