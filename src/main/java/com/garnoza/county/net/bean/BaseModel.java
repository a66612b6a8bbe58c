/*
 * Response envelope whose payload is a single T, beside the inherited code and message.
 */
package com.garnoza.county.net.bean;

public class BaseModel<T> extends BaseBean {
    public T data;
}
