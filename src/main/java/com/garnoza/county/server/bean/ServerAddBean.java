/*
 * Order-creation reply: the common BaseBean fields plus a data object holding a status and an
 * order id.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply to placing an order: status 200 means the order was created, with its id.
 */
public class ServerAddBean extends BaseBean implements Serializable {
    /**
     * Null when the reply has no data object, so check it before calling getStatus.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Defaults to 0 when the reply leaves it out.
         */
        private int status;
        private String order_id;

        public int getStatus() {
            return status;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
