/*
 * A single callback that receives a whole ServerTwoBean.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerTwoBean;

public interface ServerPaymentTwoListener {
    void setData(ServerTwoBean serverTwoBean);
}
