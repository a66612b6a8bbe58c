package com.garnoza.county.common.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.util.FileUtil;
import com.garnoza.county.util.PermissionUtil;

import java.io.File;
import java.util.List;

/**
 * 版本更新弹窗：显示新版本号，“立即更新”申请存储权限。MainActivity把权限申请结果转给
 * getPermissionsResult()：获得存储权限后安装已下载的APK，被拒绝时提示。
 */
public class AppUpdateDialog extends Dialog {

    private Activity activity;

    public AppUpdateDialog(Activity activity) {
        super(activity, R.style.SharedTipDialog);
        this.activity = activity;
    }

    /**
     * 显示新版本
     */
    public void show(VersionBean versionBean) {
        setContentView(R.layout.shared_dialog_tip);
        TextView title = (TextView) findViewById(R.id.shared_tip_title);
        title.setText(R.string.shared_update_title);
        title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.shared_tip_content)).setText(activity.getString(R.string.shared_update_content, versionBean.version));
        TextView later = (TextView) findViewById(R.id.shared_tip_left);
        later.setText(R.string.shared_update_later);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView now = (TextView) findViewById(R.id.shared_tip_right);
        now.setText(R.string.shared_update_now);
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PermissionUtil.requestPerssions(activity, AppUpdate.REQUEST_INSTALL_PERMISSION,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        show();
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
