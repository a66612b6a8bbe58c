/*
 * Debug-only logging front end: every method checks StarRT.DEBUG, which comes from the build
 * configuration, and writes nothing in release builds. The short methods pick a level and either
 * the caller's tag or this class's simple name. They then route through log, which maps the LE
 * value to the matching android.util.Log call.
 */
package com.garnoza.county.common.log;

import android.util.Log;

import com.garnoza.county.common.config.StarRT;

/**
 * log日志
 *
 */

@SuppressWarnings("CanBeFinal")
public class StarLog {

    /** 标签 */
    public static final String TAG = StarLog.class.getSimpleName();

    /**提示类型枚举*/
    public enum LE{d,e,i,w}

    public static void i(String TAGS,String msg) {
        if(StarRT.DEBUG)
            log(LE.i,TAGS,msg);
    }

    public static void d(String TAGS,String msg) {
        if(StarRT.DEBUG)
            log(LE.d,TAGS,msg);
    }

    public static void e(String TAGS,String msg) {
        if(StarRT.DEBUG)
            log(LE.e,TAGS,msg);
    }

    /**
     * Uses TAG, the simple name "StarLog", so entries from all callers of the one-argument methods
     * share one tag.
     */
    public static void i(String msg) {
        if(StarRT.DEBUG)
            log(LE.i,TAG,msg);
    }

    public static void d(String msg) {
        if(StarRT.DEBUG)
            log(LE.d,TAG,msg);
    }

    public static void e(String msg) {
        if(StarRT.DEBUG)
            log(LE.e,TAG,msg);
    }

    /**日志输出*/
    public static void log(LE sle,String tag,String msg){
        if(StarRT.DEBUG)
            switch (sle){
                case i:
                    Log.i(tag, msg);
                    break;
                case d:
                    Log.d(tag, msg);
                    break;
                case e:
                    Log.e(tag, msg);
                    break;
                case w:
                    Log.w(tag, msg);
                    break;
                default:
                    Log.i(tag, msg);
            }
    }

    public static void w(String TAGS,String msg) {
        if(StarRT.DEBUG)
            log(LE.w,TAGS,msg);
    }

}
