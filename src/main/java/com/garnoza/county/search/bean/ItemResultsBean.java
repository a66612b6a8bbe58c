/*
 * Response model for search results; one type serves both as a single item and, through res and
 * data, as a wrapper of nested items.
 */
package com.garnoza.county.search.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ItemResultsBean extends BaseBean{
    public String tid;
    public String title;
    public String covermap;
    public String dizhi;
    public String subtitle;

    public ItemResultsBean res;
    public List<ItemResultsBean> data;
}
