/*
 * Response extending BaseBean whose Serializable data block carries a token and a user id.
 */
package com.garnoza.county.home.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

public class TokenBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String token;
        public String userId;

    }
}
