/*
 * Shared response code constants; most are strings to match the string code field of the response
 * beans, while SUCCESS_CODE2 and ERROR_CODE are ints.
 */
package com.garnoza.county.net.bean;

public interface ResultCode {
    /**
     * 成功
     */
    public final static String SUCCESS_CODE = "200";
    public final static int SUCCESS_CODE2 = 200;


    /**
     * 失败
     */
    public final static String DATA_CODE = "1";
    public final static String DATA_CODE2 = "0";

    // token过期
    public final static String TOKEN_CODE = "-14";

    // 异常
    public final static int ERROR_CODE = 401;



}
