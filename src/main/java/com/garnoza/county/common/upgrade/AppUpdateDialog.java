package com.garnoza.county.common.upgrade;

import android.app.Activity;
import android.app.Dialog;

import com.garnoza.county.R;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.util.FileUtil;
import com.garnoza.county.util.PermissionUtil;

import java.io.File;
import java.util.List;

/**
 * 版本更新弹窗。MainActivity把权限申请结果转给getPermissionsResult()：
 * 获得存储权限后安装已下载的APK，被拒绝时提示。
 */
public class AppUpdateDialog extends Dialog {

    private Activity activity;

    public AppUpdateDialog(Activity activity) {
        super(activity, R.style.SharedTipDialog);
        this.activity = activity;
    }

    public PermissionUtil.OnRequestPermissionsResultCallbacks getPermissionsResult() {
        return permissionsResult;
    }

    private PermissionUtil.OnRequestPermissionsResultCallbacks permissionsResult = new PermissionUtil.OnRequestPermissionsResultCallbacks() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
            File apk = new File(FileUtil.getFileApkUrl());
            if (isAllGranted && apk.exists()) {
                new AppUpdate(activity).installProcess(apk);
            }
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
            DMG.showNoamlToast(activity.getString(R.string.shared_update_permission_denied));
        }
    };
}
