/*
 * Lazily created singleton over ACache that stores and reads Serializable objects keyed by the MD5
 * of a URL, so a response is cached under the same URL that fetched it. Reads come in three forms:
 * plain, one that passes an isDeleteCache flag set when the network is up, and one that reads only
 * while offline. Every call goes through ACache.get(BaseApplication.instance).
 */
package com.garnoza.county.common.cache;

import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.MD5Util;

import java.io.Serializable;

public class AppCacheUtils {

    private static AppCacheUtils appCacheUtils;


    private AppCacheUtils() {

    }

    public static synchronized AppCacheUtils Instance() {
        if(appCacheUtils == null) {
            appCacheUtils = new AppCacheUtils();
        }
        return appCacheUtils;
    }



    /**
     * 获取缓存中的对象
     *
     * @param url
     * @return
     */
    public Object getObjectCache(String url) {
        return getAsObject(getCacheKey(url));
    }



    /**
     * 获取缓存中的大数据
     *
     * @param url
     * @return
     */
    public Object getSCache(String url) {
        // Does exactly the same lookup as getObjectCache.
        return getAsObject(getCacheKey(url));
    }



    /**
     * 获取缓存中的数据并删除
     *
     * @param url
     * @return
     */
    public Object getDeleteCacheObject(String url) {
        boolean bool = false;
        // bool is true only while AppUtils reports a network and is passed as ACache's
        // isDeleteCache flag, so the flag follows connectivity.
        if (AppUtils.isNetwork(BaseApplication.instance)) {
            bool = true;
        }
        return getAsObject(getCacheKey(url), bool);
    }



    /**
     * 没网络时获取缓存
     *
     * @param url
     * @return
     */
    public Object getNoNetCache(String url) {
        Object object = null;
        // While online this returns null without touching the cache; it also returns null when no
        // entry exists.
        if (!AppUtils.isNetwork(BaseApplication.instance)) {
            StarLog.e("没有网络-读取缓存数据中...");
            object = getAsObject(getCacheKey(url));
        }
        return object;
    }

    private Object getAsObject(String key) {
        return ACache.get(BaseApplication.instance).getAsObject(key);
    }

    private Object getAsObject(String key, boolean isDeleteCache) {
        return ACache.get(BaseApplication.instance).getAsObject(key, isDeleteCache);
    }


    /**
     * 存对象
     *
     * @param url
     * @param object
     */
    public void putCache(String url, Serializable object) {
        // Passes -1 as the time, while the overload below passes its s argument through unchanged.
        put(getCacheKey(url), object, -1);
    }


    /**
     * 存大数据
     *
     * @param url
     * @param object
     */
    public void putCache(String url, Serializable object, int s) {
        put(getCacheKey(url), object, s);
    }


    /**
     * 存大数据
     *
     * @param url
     * @param object
     */
    private void put(String url, Serializable object, int time) {
        ACache.get(BaseApplication.instance).put(url, object, time);
    }


    /**
     * 用url的MD5值作为缓存key
     *
     * @param url
     * @return
     */
    private String getCacheKey(String url) {
        // Appending "" turns a null URL into the text "null", so a null URL and the string "null"
        // map to the same key.
        return MD5Util.string2MD5(url + "");
    }
}
