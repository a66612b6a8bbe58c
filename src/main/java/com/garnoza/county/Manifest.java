/*
 * Defines the app's custom JPush message permission name as a constant, nested in the same shape
 * as the platform's Manifest.permission.
 */
package com.garnoza.county;

/**
 * 自定义权限名称
 */
public final class Manifest {
    public static final class permission {
        /**
         * JPUSH_MESSAGE : 接收JPush 消息权限
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.garnoza.county.permission.JPUSH_MESSAGE";
    }
}
