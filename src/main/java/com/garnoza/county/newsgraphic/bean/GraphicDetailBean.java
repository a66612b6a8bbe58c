/*
 * Response whose data field carries a NewsDetail, the same shape NewsDetailBean puts under res.
 */
package com.garnoza.county.newsgraphic.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;

public class GraphicDetailBean extends BaseBean implements Serializable {
    
    public NewsDetailBean.NewsDetail data;
}
