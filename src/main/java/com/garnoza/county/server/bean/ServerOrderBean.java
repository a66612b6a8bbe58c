/*
 * Carries a result code, a message and a list of order records, each record a set of string fields
 * reached through plain getters and setters. Nothing is checked on the way in: code reads as 0 and
 * msg and data read as null until set. The list is stored and returned as the same reference, so a
 * caller that changes the list it gets back changes the bean's own list.
 */
package com.garnoza.county.server.bean;

import java.util.List;

public class ServerOrderBean {

    /**
     * A plain int, so a code that was never set reads as 0 and cannot be told apart from a 0 that
     * was set.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so callers must check for null before iterating.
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
     * Static nested class, so records can be built without an outer ServerOrderBean. Every field
     * is a String, including the number, price and amount fields, so an unset field reads as null
     * and any arithmetic needs parsing first.
     */
    public static class DataBean {

        private String order_id;
        private String order_goods_number;
        /**
         * Held as text, so comparing two values directly uses string order, not numeric order: "9"
         * sorts after "10".
         */
        private String order_price;
        private String order_goods_id;
        private String order_user_message;
        private String order_total_amount;
        private String order_pt_status;
        private String order_create_time;
        private String order_content;
        private String bs_cont_cover_img;
        private String order_ime_end;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_goods_number() {
            return order_goods_number;
        }

        public void setOrder_goods_number(String order_goods_number) {
            this.order_goods_number = order_goods_number;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public String getOrder_user_message() {
            return order_user_message;
        }

        public void setOrder_user_message(String order_user_message) {
            this.order_user_message = order_user_message;
        }

        public String getOrder_total_amount() {
            return order_total_amount;
        }

        public void setOrder_total_amount(String order_total_amount) {
            this.order_total_amount = order_total_amount;
        }

        public String getOrder_pt_status() {
            return order_pt_status;
        }

        public void setOrder_pt_status(String order_pt_status) {
            this.order_pt_status = order_pt_status;
        }

        public String getOrder_create_time() {
            return order_create_time;
        }

        public void setOrder_create_time(String order_create_time) {
            this.order_create_time = order_create_time;
        }

        public String getOrder_content() {
            return order_content;
        }

        public void setOrder_content(String order_content) {
            this.order_content = order_content;
        }

        public String getBs_cont_cover_img() {
            return bs_cont_cover_img;
        }

        public void setBs_cont_cover_img(String bs_cont_cover_img) {
            this.bs_cont_cover_img = bs_cont_cover_img;
        }

        public String getOrder_ime_end() {
            return order_ime_end;
        }

        public void setOrder_ime_end(String order_ime_end) {
            this.order_ime_end = order_ime_end;
        }
    }
}
