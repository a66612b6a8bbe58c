/*
 * Wraps a list of ServerDynamicBean entries in data, with no other fields.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ServerDynamicModel  extends BaseBean {
    public List<ServerDynamicBean> data;
}
