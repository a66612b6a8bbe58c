// Stand-in for com.youth.banner.loader.ImageLoaderInterface (banner 1.4): how a Banner page view is made and filled.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
