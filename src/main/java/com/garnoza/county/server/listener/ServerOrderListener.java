/*
 * Hands over the whole ServerOrderBean, with its code and message included.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerOrderBean;

public interface ServerOrderListener {
    void setOrderListener(ServerOrderBean serverOrderBean);
}
