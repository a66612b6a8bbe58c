/*
 * Wraps a single ServerDetailBean in data with no fields of its own.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

public class ServerDetailModel extends BaseBean implements Serializable {
    public ServerDetailBean data;
}
