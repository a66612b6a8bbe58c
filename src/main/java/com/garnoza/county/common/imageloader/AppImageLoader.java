/*
 * Wraps Glide behind one shared instance so screens can load remote URLs, local files and drawable
 * resources into ImageViews or Bitmap targets with the same settings. Each method builds a request
 * scoped to the given Activity, Fragment or Context and picks a scaling mode: center-crop,
 * fit-center or none. Most methods also turn off Glide's animation. When a DisplayOption carries a
 * non-zero drawable id, that drawable is used both as the loading placeholder and as the error
 * image before the request is started with into. The class holds no state besides the instance, so
 * its methods can be called in any order.
 */
package com.garnoza.county.common.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garnoza.county.util.GlideCircleTransform;

import java.io.File;

public class AppImageLoader {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final AppImageLoader ourInstance = new AppImageLoader();

    public static AppImageLoader getInstance() {
        return ourInstance;
    }

    private AppImageLoader() {
    }

    /**
     * Passing the Activity or Fragment rather than a Context lets Glide tie the request to that
     * screen's lifecycle; center-crop fills the view and dontAnimate shows the image without a
     * fade.
     */
    public void displayImage(Activity activity, String url, ImageView img) {
        Glide.with(activity).load(url).centerCrop().dontAnimate().into(img);
    }

    public void displayImage(Activity activity, File url, ImageView img) {
        Glide.with(activity).load(url).centerCrop().dontAnimate().into(img);
    }

    public void displayImage(Fragment fragment, String url, ImageView img) {
        Glide.with(fragment).load(url).centerCrop().dontAnimate().into(img);
    }


    public void displayImage(Context context, String url, ImageView img) {
        Glide.with(context).load(url).centerCrop().dontAnimate().into(img);
    }

    public void displayImage(Context context, int url, ImageView img) {
        Glide.with(context).load(url).centerCrop().dontAnimate().into(img);
    }

    /**
     * Unlike the other overloads, this sets no scaling and no dontAnimate, so the ImageView's own
     * scale type and Glide's default animation apply.
     */
    public void displayNocenterCropImage(Context context, String url, ImageView img) {
        Glide.with(context).load(url).into(img);
    }

    public void displayImage(Context context, File url, ImageView img) {
        Glide.with(context).load(url).centerCrop().dontAnimate().into(img);
    }


    /**
     * asBitmap makes Glide decode the image to a Bitmap and hand it to the target's callback
     * instead of setting a view, which leaves display to the caller.
     */
    public void displayImage(Activity activity, String url, SimpleTarget<Bitmap> simpleTarget) {
        Glide.with(activity).load(url).asBitmap().into(simpleTarget);
    }

    public void displayImage(Activity activity, String url, ImageView img, DisplayOption displayOption) {

        DrawableRequestBuilder<String> builder = Glide.with(activity).load(url).dontAnimate().centerCrop();
        // The same id serves as placeholder and error image; with the default id 0, neither is
        // set.
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        builder.into(img);
    }

    public void displayImage(Fragment fragment, String url, ImageView img, DisplayOption displayOption) {

        DrawableRequestBuilder<String> builder = Glide.with(fragment).load(url).dontAnimate().centerCrop();
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        builder.into(img);
    }

    public void displayImage(Activity activity, String url, DisplayOption displayOption, SimpleTarget<Bitmap> simpleTarget) {

        BitmapTypeRequest<String> builder = Glide.with(activity).load(url).asBitmap();
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        builder.into(simpleTarget);
    }

    /**
     * Loads a drawable resource id with no scaling transformation, only the placeholder logic
     * shared with the other option-aware methods.
     */
    public void displayImageRid(Context context, int rid, ImageView img, DisplayOption displayOption) {
        DrawableRequestBuilder<Integer> builder = Glide.with(context).load(rid).dontAnimate();
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        builder.into(img);
    }

    public void displayCircleImage(Activity activity, String url, ImageView img, DisplayOption displayOption) {
        // GlideCircleTransform, built with this Activity, is passed as the bitmap transformation
        // to give a round image.
        DrawableRequestBuilder<String> builder = Glide.with(activity).load(url).dontAnimate().centerCrop().transform(new BitmapTransformation[]{new GlideCircleTransform(activity)});
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        builder.into(img);
    }


    public void displayImage(Context context, String url, ImageView img, DisplayOption displayOption) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url).centerCrop().dontAnimate();
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }

        builder.into(img);
    }

    /**
     * Only dontAnimate and the optional placeholder are set; no center-crop or fit-center
     * transformation is requested here.
     */
    public void displayfitCenterImage(Context context, String url, ImageView img, DisplayOption displayOption) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url).dontAnimate();
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        builder.into(img);
    }

    public void displayHeadDetailImage(Fragment fragment, String url, ImageView img, DisplayOption displayOption) {
        // fitCenter scales the whole image to fit inside the view without cropping it.
        DrawableRequestBuilder<String> builder = Glide.with(fragment).load(url).dontAnimate().fitCenter();
        if (displayOption.shouldShowImageOnLoading()) {
            builder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        builder.into(img);
    }

    /**
     * Blocks the calling thread until Glide has the file in its disk cache, then returns that
     * File; Integer.MIN_VALUE for both sizes is Glide's marker for the original size. Any
     * exception, including an interrupted wait or a failed download, is printed and turns into
     * null, so callers must check for null.
     */
    public File getImagePath(Fragment fragment, String url) {
        try {
            return Glide.with(fragment)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the builder without starting it: the caller must add any further options and call
     * into, otherwise nothing loads.
     */
    public DrawableRequestBuilder diskCacheStrategy(Fragment fragment, String url, DisplayOption displayOption) {
        DrawableRequestBuilder dialogPlusBuilder = Glide.with(fragment).load(url);
        if (displayOption.shouldShowImageOnLoading()) {
            dialogPlusBuilder.placeholder(displayOption.getImagePlaceHoder())
                    .error(displayOption.getImagePlaceHoder());
        }
        return dialogPlusBuilder;
    }

}
