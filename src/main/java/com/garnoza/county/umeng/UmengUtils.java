/*
 * Maps a share platform to one package name and reports whether a package with that name is
 * installed on the device.
 */
package com.garnoza.county.umeng;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享、登录相关工具
 */
public class UmengUtils {

    /**
     * 手机上是否安装了该平台的客户端（微信、QQ、新浪微博）
     */
    public static boolean isInstall(Context context, SHARE_MEDIA media) {
        String packageName;
        // Both WEIXIN cases share one package, as do QQ and QZONE; any other platform returns
        // false without asking the package manager.
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                packageName = "com.tencent.mm";
                break;
            case QQ:
            case QZONE:
                packageName = "com.tencent.mobileqq";
                break;
            case SINA:
                packageName = "com.sina.weibo";
                break;
            default:
                return false;
        }
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException decides the result.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
