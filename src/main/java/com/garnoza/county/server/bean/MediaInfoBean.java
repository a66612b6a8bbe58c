/*
 * Wraps three string fields in a nested Result held in data, with no logic.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

/**
 * 我的媒体信息
 */
public class MediaInfoBean extends BaseBean {
    public Result data;

    public class Result{
        public String auth_user_description;
        public String auth_user_header;
        public String auth_user_name;
    }
}
