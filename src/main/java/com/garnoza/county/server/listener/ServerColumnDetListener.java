/*
 * A single callback taking a list of ServerColumnDetBean.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerColumnDetBean;

import java.util.List;

public interface ServerColumnDetListener {
    void setColumnData(List<ServerColumnDetBean> list);

}
