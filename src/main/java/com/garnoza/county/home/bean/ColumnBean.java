/*
 * Response extending BaseBean whose res list holds the Channel entries that Gson parses.
 */
package com.garnoza.county.home.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 频道请求的数据模型
 */
public class ColumnBean extends BaseBean implements Serializable {
    public List<Channel> res;
}
