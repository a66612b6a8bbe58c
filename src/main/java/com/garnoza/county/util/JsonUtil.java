/*
 * Wraps one shared Gson instance to turn JSON into objects and objects back into JSON.
 */
package com.garnoza.county.util;

import com.garnoza.county.common.log.StarLog;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson解析工具
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 解析json；内容为空或格式不对时返回null
     */
    public static <T> T parse(String json, Type type) {
        // Any parse exception is logged and turned into null, so callers must check for null and
        // cannot tell bad JSON from empty input.
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            StarLog.e("JsonUtil", "parse error: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
