/*
 * Wraps a nested static Result in data with string and int status fields. It also declares three
 * int constants, 1, 2 and 3, on the outer class, which callers reach as
 * ServerAuthBean.S_AUTH_STATUS_SUCCESS and so on.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

public class ServerAuthBean extends BaseBean implements Serializable {
    public Result data;

    public static class Result implements Serializable{
        public String bs_cont_id;
        public String bs_cont_noby_cause;
        public int status;
        public String data_msg;
        public int bs_cont_status,bs_cont_up_status;
    }
    public static final int S_AUTH_STATUS_SUCCESS = 1;

    public static final int S_AUTH_STATUS_ERROR = 2;
    public static final int S_AUTH_STATUS_LOCK = 3;
}
