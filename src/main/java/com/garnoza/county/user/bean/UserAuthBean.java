/*
 * Authentication response wrapper; the constants name the auth_status values 1, 2 and 3 for in
 * progress, success and failure.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 认证请求返回结果bean
 */

public class UserAuthBean extends BaseBean implements Serializable {
    public static final int AUTH_STATUS = 1;//认证中...
    public static final int AUTH_STATUS_SUCCESS = 2;//认证成功
    public static final int AUTH_STATUS_ERROR = 3;//认证失败

    public Result data;

    /**
     * Static nested and Serializable, so the result can be created on its own and serialized along
     * with the outer bean.
     */
    public static class Result implements Serializable {
        public int auth_status;
        public int status;//1 未认证 其他为已认证
        public int auth_type;//1 自媒体 其他为 社群数字认证
        public String auth_reason;//认证描述
        public String data_msg;//其他描述
    }
}
