package com.garnoza.county.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.garnoza.county.BuildConfig;

/**
 * 全局Application：保存全局Context与版本名
 */
public class BaseApplication extends Application {

    public static Context instance;

    public static String APP_VERSION_NAME = BuildConfig.VERSION_NAME;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            APP_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return instance;
    }
}
