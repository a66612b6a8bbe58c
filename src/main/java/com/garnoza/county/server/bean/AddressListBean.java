/*
 * Carries a list of address records inside an envelope of an int code and a String message, and
 * its only behaviour is plain getters and setters. The outer class and the nested DataBean both
 * implement Serializable, so an instance can go through Java serialization as a whole. That works
 * only if the list assigned to data is itself a serializable implementation. ServerAddressBean has
 * the same field layout but is not Serializable.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {

    /**
     * Primitive int, so it reads 0 until set, and a 0 cannot be told apart from a value that was
     * never assigned.
     */
    private int code;
    private String msg;
    /**
     * setData stores the caller's list itself rather than a copy, so changes made through either
     * reference show in both. The field stays null until setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One address entry. All seven fields are Strings, including the id and phone, so they stay
     * null when absent and nothing here validates them.
     */
    public static class DataBean implements Serializable {

        private String user_adr_id;
        private String user_adr_phone;
        private String user_adr_name;
        private String user_adr_province;
        private String user_adr_city;
        private String user_adr_county;
        private String user_adr_detail;

        public String getUser_adr_id() {
            return user_adr_id;
        }

        public void setUser_adr_id(String user_adr_id) {
            this.user_adr_id = user_adr_id;
        }

        public String getUser_adr_phone() {
            return user_adr_phone;
        }

        public void setUser_adr_phone(String user_adr_phone) {
            this.user_adr_phone = user_adr_phone;
        }

        public String getUser_adr_name() {
            return user_adr_name;
        }

        public void setUser_adr_name(String user_adr_name) {
            this.user_adr_name = user_adr_name;
        }

        public String getUser_adr_province() {
            return user_adr_province;
        }

        public void setUser_adr_province(String user_adr_province) {
            this.user_adr_province = user_adr_province;
        }

        public String getUser_adr_city() {
            return user_adr_city;
        }

        public void setUser_adr_city(String user_adr_city) {
            this.user_adr_city = user_adr_city;
        }

        public String getUser_adr_county() {
            return user_adr_county;
        }

        public void setUser_adr_county(String user_adr_county) {
            this.user_adr_county = user_adr_county;
        }

        public String getUser_adr_detail() {
            return user_adr_detail;
        }

        public void setUser_adr_detail(String user_adr_detail) {
            this.user_adr_detail = user_adr_detail;
        }
    }
}
