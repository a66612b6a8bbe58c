package com.garnoza.county.common.config;

import com.garnoza.county.BuildConfig;

/**
 * 配置
 *
 */

@SuppressWarnings("CanBeFinal")
public class StarRT {

    /** 是否为调试模式 */
    public static final boolean DEBUG = BuildConfig.DEBUG;
}
