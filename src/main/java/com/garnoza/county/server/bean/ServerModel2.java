/*
 * Wraps a list of ServerBean items in data. The class is Serializable, so that list must be a
 * serializable implementation too.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务列表
 */

public class ServerModel2 extends BaseBean implements Serializable {
   public List<ServerBean> data;
}
