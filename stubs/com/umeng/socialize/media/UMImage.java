// Stand-in for com.umeng.socialize.media.UMImage (Umeng share 6.x): an image to share (url, file or resource).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    @Override
    public String toString() {
        return String.valueOf(source);
    }
}
