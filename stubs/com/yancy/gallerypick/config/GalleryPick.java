// Stand-in for com.yancy.gallerypick.config.GalleryPick (GalleryPick 1.2.x). There is no gallery or
// camera here: the pictures "picked" are the paths that a test sets with setTestPaths(..), else the
// comma-separated system property county.gallery.paths. open() hands back the already chosen pictures
// plus the picked ones (up to the multi-select max size; one picture in single mode), openCamera() the
// first picked one: onStart, then onSuccess(paths) and onFinish on the main thread; with no paths given,
// onCancel and onFinish.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class GalleryPick {

    public static final String PATHS_PROPERTY = "county.gallery.paths";

    private static final GalleryPick INSTANCE = new GalleryPick();
    private static List<String> testPaths;

    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    /** Test hook: the paths the next picks hand back (null = read the system property again). */
    public static void setTestPaths(List<String> paths) {
        testPaths = paths == null ? null : new ArrayList<>(paths);
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public void open(Activity activity) {
        deliver(false);
    }

    public void openCamera(Activity activity) {
        deliver(true);
    }

    private void deliver(final boolean camera) {
        final GalleryConfig config = galleryConfig;
        final IHandlerCallBack callBack = config == null ? null : config.getIHandlerCallBack();
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        final List<String> picked = givenPaths();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (picked.isEmpty()) {
                    callBack.onCancel();
                } else {
                    List<String> result = new ArrayList<>();
                    if (camera || !config.isMultiSelect()) {
                        result.add(picked.get(0));
                    } else {
                        for (String path : config.getPathList()) {
                            if (!result.contains(path)) {
                                result.add(path);
                            }
                        }
                        for (String path : picked) {
                            if (result.size() >= config.getMaxSize()) {
                                break;
                            }
                            if (!result.contains(path)) {
                                result.add(path);
                            }
                        }
                    }
                    callBack.onSuccess(result);
                }
                callBack.onFinish();
            }
        });
    }

    private static List<String> givenPaths() {
        List<String> paths = new ArrayList<>();
        if (testPaths != null) {
            paths.addAll(testPaths);
            return paths;
        }
        String property = System.getProperty(PATHS_PROPERTY);
        if (!TextUtils.isEmpty(property)) {
            for (String path : property.split(",")) {
                if (!path.trim().isEmpty()) {
                    paths.add(path.trim());
                }
            }
        }
        return paths;
    }
}
