/*
 * Wraps an int status and a String message in a nested Result under data.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

/**
 * 商家认证状态
 */
public class MerchantAuthModel extends BaseBean implements Serializable {
    public Result data;
    /**
     * Static, so a Result can be created without an enclosing MerchantAuthModel instance.
     */
    public static class Result{
        // status 0 未认证，1已过审，2信息有误请重新填写，3已通过才能操作，4待审核
        // data_msg 失败原因
        public  int status;
        public  String data_msg;
    }
}
