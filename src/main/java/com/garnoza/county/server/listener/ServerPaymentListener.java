/*
 * Three separate callbacks: one for a ServerAddressBean, one for a ServerAddBean and one for a
 * single ServerDataBean.DataBean record.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerAddBean;
import com.garnoza.county.server.bean.ServerAddressBean;
import com.garnoza.county.server.bean.ServerDataBean;

public interface ServerPaymentListener {
    void setAddressData(ServerAddressBean obj);
    void setAddData(ServerAddBean content);
    void setDetailsData(ServerDataBean.DataBean obj);
}
