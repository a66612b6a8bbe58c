/*
 * Adapts GalleryPick's ImageLoader to AppImageLoader: each request loads path into imageView with
 * Options.getGalleryOption(). The activity, width and height arguments are not used.
 */
package com.garnoza.county.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.util.Options;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * GalleryPick的图片加载器：用AppImageLoader（Glide）和相册占位图显示图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        AppImageLoader.getInstance().displayImage(context, path, imageView, Options.getGalleryOption());
    }
}
