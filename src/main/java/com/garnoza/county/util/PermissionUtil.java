/*
 * Checks and requests runtime permissions, and sorts the request results into a granted group and
 * a denied group. Call requestPerssions first; when the activity gets its
 * onRequestPermissionsResult, pass the arrays on to onRequestPermissionsResult here, which calls
 * back through OnRequestPermissionsResultCallbacks.
 */
package com.garnoza.county.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请，并把申请结果分成同意和拒绝两组回调
 */
public class PermissionUtil {

    public interface OnRequestPermissionsResultCallbacks {
        /**
         * @param perms        同意的权限
         * @param isAllGranted 申请的权限是否全部同意
         */
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

        /**
         * @param perms       拒绝的权限
         * @param isAllDenied 申请的权限是否全部拒绝
         */
        void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied);
    }

    /**
     * 是否已拥有全部权限
     */
    public static boolean hasPermissons(Context context, String[] permissions) {
        // This returns false at the first missing permission; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果回到activity的onRequestPermissionsResult
     */
    public static void requestPerssions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 分拣申请结果：有同意的回调onPermissionsGranted，有拒绝的回调onPermissionsDenied
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  OnRequestPermissionsResultCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result entry counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Both lists are built before this check, and with no callbacks nothing else happens.
        if (callbacks == null) {
            return;
        }
        // Each callback fires only when its list is not empty, so a mixed result calls both and an
        // empty result calls neither. Example: three asked and two granted gives
        // onPermissionsGranted with isAllGranted false, then onPermissionsDenied with isAllDenied
        // false.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted, granted.size() == permissions.length);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied, denied.size() == permissions.length);
        }
    }
}
