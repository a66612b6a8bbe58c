/*
 * Bind-status response wrapper; the account name, account and isbind flag are nested in data.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 微信绑定model
 */

public class BindBean extends BaseBean implements Serializable {
    public Result data;

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing bean.
     */
    public class Result implements Serializable {
        public String user_magt_name;
        public int isbind;//1绑定了微信 0未绑定微信
        public String account;
    }
}
