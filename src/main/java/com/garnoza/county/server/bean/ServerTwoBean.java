/*
 * Payment-report reply: the BaseBean fields plus a data object holding only a status int.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply to reporting a payment result on an order: status 200 means the order was updated.
 */
public class ServerTwoBean extends BaseBean implements Serializable {
    /**
     * Null when data is missing; status defaults to 0 when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }    }
}
