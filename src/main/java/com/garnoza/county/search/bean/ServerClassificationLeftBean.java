/*
 * Left classification entry; isDown is the local selection flag the adapter reads, and res holds a
 * list of entries.
 */
package com.garnoza.county.search.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

public class ServerClassificationLeftBean extends BaseBean {
    public String title;
    public String sid;
    public String covermap;

    public boolean isDown;

    public List<ServerClassificationLeftBean> res;
}
