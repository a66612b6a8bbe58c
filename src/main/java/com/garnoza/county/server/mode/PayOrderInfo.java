/*
 * Holds the server's pay-order reply; getResult().getSign() yields the order string, and either
 * step gives null when that part is absent.
 */
package com.garnoza.county.server.mode;

import java.io.Serializable;

/**
 * Alipay order as the server signs it: result.sign is the signed order string handed to PayTask.
 */
public class PayOrderInfo implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
