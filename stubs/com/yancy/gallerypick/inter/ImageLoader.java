// Stand-in for com.yancy.gallerypick.inter.ImageLoader (GalleryPick 1.2.x): how the picker would draw a
// thumbnail. This stand-in has no picker screen, so it never calls it; the config only carries it.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);
}
