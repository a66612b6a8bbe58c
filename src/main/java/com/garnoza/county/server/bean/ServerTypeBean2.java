/*
 * Same cid, title and classifi fields as ServerTypeBean3, with ServerTypeBean3 children.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ServerTypeBean2 extends BaseBean {

    public String cid;
    public List<ServerTypeBean3> classifi;
    public String title;

}
