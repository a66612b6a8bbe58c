/*
 * Wraps a nested static Result in data whose only field, is_release, is held as a String.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

/**
 * 服务商家入驻
 */
public class PublicServerBean extends BaseBean {
    public Result data;

    public static class Result {
        public String is_release;
    }
}
