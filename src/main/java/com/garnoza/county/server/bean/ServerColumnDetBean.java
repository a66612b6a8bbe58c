/*
 * A plain record of string fields that also nests itself, one instance in res and a list in
 * service. The same type therefore describes an outer level and its entries.
 */
package com.garnoza.county.server.bean;

import com.garnoza.county.base.BaseBeanModel;

import java.util.List;

public class ServerColumnDetBean  extends BaseBeanModel{
    public String title,content;
    public String bs_content;
    public String bs_cont_id,bs_cont_address,bs_cont_area,bs_cont_cover_img,bs_cont_title;
    public List<String> diagram;
    public ServerColumnDetBean res;
    public List<ServerColumnDetBean> service;
}
