/*
 * classifi holds its own type, so entries can nest; recursion must stop at null lists.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ServerTypeBean3 extends BaseBean {

    public String cid;
    public List<ServerTypeBean3> classifi;
    public String title;
}
