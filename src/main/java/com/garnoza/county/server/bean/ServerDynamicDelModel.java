/*
 * Wraps one ServerDynamicBean in data and adds nothing else.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

public class ServerDynamicDelModel extends BaseBean {
    public ServerDynamicBean data;
}
