/*
 * Holds the six values of one prepay order with getters only, so its content is whatever the
 * deserialized reply carried.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;

/**
 * WeChat prepay order as the server signs it; its values fill the PayReq sent to WeChat.
 */
public class PayBean implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a string rather than a number.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
