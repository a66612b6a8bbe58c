/*
 * Reads and writes the app's private preferences file county_share_data through a lazily made
 * singleton. Strings, booleans and ints go straight in, while objects are stored as Gson JSON
 * strings through JsonUtil and read back by class. Every call looks up the preferences from
 * BaseApplication.getContext(), so that context must be ready before first use.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garnoza.county.base.BaseApplication;

/**
 * SharedPreferences存取（文件county_share_data）；对象以Gson的json字符串保存
 */
public class PreferenceHelper {

    private static final String SHARE_NAME = "county_share_data";

    private static PreferenceHelper preferenceHelper;

    private PreferenceHelper() {
    }

    /**
     * The method is synchronized so two threads cannot each create an instance.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper();
        }
        return preferenceHelper;
    }

    /**
     * Looked up from the current application on each call (Android caches the object).
     */
    private SharedPreferences sharedPreferences() {
        return BaseApplication.getContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public void storeStringShareData(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a store already sees the new value.
        sharedPreferences().edit().putString(key, value).apply();
    }

    public String getStringShareData(String key, String defValue) {
        return sharedPreferences().getString(key, defValue);
    }

    public void storeBooleanShareData(String key, boolean value) {
        sharedPreferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return sharedPreferences().getBoolean(key, defValue);
    }

    public void storeIntShareData(String key, int value) {
        sharedPreferences().edit().putInt(key, value).apply();
    }

    public int getIntShareData(String key, int defValue) {
        return sharedPreferences().getInt(key, defValue);
    }

    /**
     * 保存对象（转为json）
     */
    public void setObject(String key, Object object) {
        // A null object is stored as "", which getObject reads back as null.
        storeStringShareData(key, object == null ? "" : JsonUtil.toJson(object));
    }

    /**
     * 读取对象；没有保存过或已清空时为null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getStringShareData(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // JSON that does not match the class also gives null, through JsonUtil.parse.
        return JsonUtil.parse(json, clazz);
    }
}
