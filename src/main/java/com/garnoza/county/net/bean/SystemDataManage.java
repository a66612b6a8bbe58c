/*
 * Holds one lazily built SystemData describing the device, app version and current user, plus a
 * persisted install UUID. The first getSystemData call fills it from UserManager, the
 * application's version name, build info, a phone sign and the saved district. Later calls return
 * that same object, so the refresh methods change it in place and the next JSON output reflects
 * them.
 */
package com.garnoza.county.net.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.JsonUtil;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.util.Tools;

import java.util.UUID;

public class SystemDataManage {
    private static SystemDataManage systemDataManage;
    private SystemData systemData;
    private String uuid;

    private SystemDataManage(){}

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized SystemDataManage Instance(){
        if(systemDataManage == null){
            systemDataManage = new SystemDataManage();
        }
        return systemDataManage;
    }

    public SystemData getSystemData(){
        // Built once and cached; later changes to the user id, version or district reach it only
        // through the refresh and set methods. mac_address is left unset here.
        if(systemData == null){
            systemData = new SystemData();
            systemData.uid = UserManager.getInstance().getUserId();
            systemData.versions = BaseApplication.APP_VERSION_NAME;
            systemData.phone_system = "Android";
            systemData.phone_os = getVersion();
            systemData.phone_brand = Build.BRAND;
            // A fixed value, not read from the package info.
            systemData.version_number = "3";
            systemData.imei = Tools.getPhoneSign(BaseApplication.instance);
            systemData.location_address = PreferenceHelper.getInstance().getStringShareData("location_district","");
        }
        return systemData;
    }

    public void setSystemData(SystemData systemData) {
        this.systemData = systemData;
    }

    public String getSystemDataToJson(){
        SystemData data  = getSystemData();
        if(data != null){
            return JsonUtil.toJson(data);
        }
        return null;
    }


    /**
     * Re-reads the current user id from UserManager into the cached object, so later JSON carries
     * it.
     */
    public void refreshSystemData(){
        SystemData data  = getSystemData();
        data.uid = UserManager.getInstance().getUserId();
    }

    public void refreshAddress(String address){
        SystemData data  = getSystemData();
        data.location_address = address;
    }

    public void refreshVersions(String versions){
        SystemData data = getSystemData();
        data.versions = versions;
    }

    /**
     * 获取Android版本
     */
    public String getVersion() {
        return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
    }

    /**
     * Returns an install-scoped id: it is read from the preferences file named uuid, generated
     * randomly when empty, and written back with commit, which saves synchronously so later
     * launches get the same value.
     */
    public String getUUID(Context context) {
        SharedPreferences mShare = context.getSharedPreferences("uuid", 0);
        if (mShare != null) {
            uuid = mShare.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            mShare.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }


    public void refreshSystemParamUid(String uid){
        SystemData data  = getSystemData();
        data.uid = uid;
    }
}
