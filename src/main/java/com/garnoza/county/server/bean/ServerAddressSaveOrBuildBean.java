/*
 * Address-change reply that declares its own code and msg instead of extending BaseBean, with the
 * outcome's status and message in a nested data object.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;

/**
 * Reply to adding, editing or deleting a delivery address: status 200 means done, data_msg is the
 * message to show.
 */
public class ServerAddressSaveOrBuildBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null if the reply carries no data, so getStatus needs a null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int status;
        private String data_msg;

        public int getStatus() {
            return status;
        }

        public String getData_msg() {
            return data_msg;
        }
    }
}
