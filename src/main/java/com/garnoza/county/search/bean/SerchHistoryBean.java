/*
 * Hot search or history entry with id, title and sort; data lets the same type wrap a list of
 * entries.
 */
package com.garnoza.county.search.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class SerchHistoryBean extends BaseBean {
    public String hotId;
    public String hotTitle;
    public String hotSort;

    public List<SerchHistoryBean> data;

    public String district_id;
}
