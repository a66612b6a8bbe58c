package com.garnoza.county.common.upgrade;

import java.io.Serializable;

/**
 * 版本信息：服务器上的最新版本号
 */
public class VersionBean implements Serializable {
    public String version;
}
