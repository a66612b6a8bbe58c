/*
 * Opens the system settings page for this app so the user can grant permissions there by hand.
 */
package com.garnoza.county.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限管理：打开本应用的系统设置页，让用户手动开启权限
 */
public class PermissionManage {

    public static void startPermissionManage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI picks this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
