/*
 * Response wrapper whose data nests the verification code string under vercode.
 */
package com.garnoza.county.user.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 验证码model
 */

public class VerifyCodeModelBean extends BaseBean implements Serializable {

    public VerifyCodeBean data;

    public class VerifyCodeBean {
        public String vercode;
    }
}
