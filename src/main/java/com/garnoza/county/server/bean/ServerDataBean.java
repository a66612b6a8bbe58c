/*
 * Carries one order record in data inside an envelope of an int code and a String message, and its
 * only behaviour is getters and setters. Both levels implement Serializable and declare no
 * serialVersionUID. The serial identifier is therefore computed from the class shape and changes
 * whenever fields are added, removed or retyped. After such a change, previously serialized
 * instances fail to read back.
 */
package com.garnoza.county.server.bean;

import java.io.Serializable;

/**
 * 服务-我的订单实体
 */
public class ServerDataBean implements Serializable {

    /**
     * Primitive, so it reads 0 until set, and a 0 here cannot be told apart from an unset value.
     */
    private int code;
    private String msg;
    /**
     * A single object rather than a list, unlike the address envelopes. It is null until setData
     * is called, so callers of getData must handle null.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * These ints default to 0, so an order id, goods id or count that was never set reads as 0
         * rather than null.
         */
        private int order_id;
        /**
         * Held as a String although order_id is an int, so the two identifiers show absence
         * differently: null here, 0 there.
         */
        private String order_number;
        private int order_goods_number;
        /**
         * This money value and those in order_total_amount and order_total_price are all Strings.
         * Any arithmetic or comparison needs parsing first, and the string form passes through
         * unchanged.
         */
        private String order_price;
        private int order_goods_id;
        private String order_user_message;
        private String order_total_amount;
        /**
         * An int status that also reads 0 when unset, so an unset status and a status of 0 look
         * the same.
         */
        private int order_pt_status;
        private String order_create_time;
        private String order_detail_url;
        private String order_detail_phone;
        private String order_total_price;
        private String order_adr_name;
        private String order_content;
        /**
         * Exposed through getOrder_ime_end and setOrder_ime_end, which sit after the create-time
         * accessors rather than in field order.
         */
        private String order_ime_end;

        /**
         * The only field here without the order_ prefix. Its accessors keep the field name
         * verbatim after get and set.
         */
        private String bs_cont_cover_img;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public int getOrder_goods_number() {
            return order_goods_number;
        }

        public void setOrder_goods_number(int order_goods_number) {
            this.order_goods_number = order_goods_number;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public int getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(int order_goods_id) {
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

        public int getOrder_pt_status() {
            return order_pt_status;
        }

        public void setOrder_pt_status(int order_pt_status) {
            this.order_pt_status = order_pt_status;
        }

        public String getOrder_create_time() {
            return order_create_time;
        }

        public void setOrder_create_time(String order_create_time) {
            this.order_create_time = order_create_time;
        }

        public String getOrder_ime_end() {
            return order_ime_end;
        }

        public void setOrder_ime_end(String order_ime_end) {
            this.order_ime_end = order_ime_end;
        }

        public String getOrder_detail_url() {
            return order_detail_url;
        }

        public void setOrder_detail_url(String order_detail_url) {
            this.order_detail_url = order_detail_url;
        }

        public String getOrder_detail_phone() {
            return order_detail_phone;
        }

        public void setOrder_detail_phone(String order_detail_phone) {
            this.order_detail_phone = order_detail_phone;
        }

        public String getOrder_total_price() {
            return order_total_price;
        }

        public void setOrder_total_price(String order_total_price) {
            this.order_total_price = order_total_price;
        }

        public String getOrder_adr_name() {
            return order_adr_name;
        }

        public void setOrder_adr_name(String order_adr_name) {
            this.order_adr_name = order_adr_name;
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
    }
}
