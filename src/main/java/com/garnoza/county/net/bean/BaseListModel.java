/*
 * Response envelope whose payload is a list of T, beside the inherited code and message.
 */
package com.garnoza.county.net.bean;

import java.util.List;

public class BaseListModel<T> extends BaseBean {
    public List<T> data;
}
