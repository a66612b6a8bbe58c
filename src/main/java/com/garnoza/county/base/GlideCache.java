/*
 * Glide module that places the disk cache in the directory from Tools.getGlideCachePath with a
 * fixed size limit; it registers no components.
 */
package com.garnoza.county.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.garnoza.county.util.Tools;

public class GlideCache implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String downloadDirectoryPath = Tools.getGlideCachePath(context);
        // 100*1000*1000 is 100,000,000 bytes, about 95.4 MiB, the limit before least-recently-used
        // entries are evicted.
        int cacheSize = 100 * 1000 * 1000;  //100M

        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, cacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
