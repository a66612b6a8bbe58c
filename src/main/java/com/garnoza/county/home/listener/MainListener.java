/*
 * Callbacks that show an image from a file path or pass version data for an APK update.
 */
package com.garnoza.county.home.listener;

import com.garnoza.county.common.upgrade.VersionBean;

public interface MainListener {
    void showFileImg(String path);

    void updateAPK(VersionBean body);
}
