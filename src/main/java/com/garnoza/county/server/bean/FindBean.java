/*
 * An item for a multi-type adapter. The only constructor fixes adapterType, and getItemType maps
 * that value to a view type.
 */
package com.garnoza.county.server.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class FindBean implements Serializable, MultiItemEntity {
    public static final int SERVER_BANNER = 1;
    public static final int SERVER_COUNTRY = 2;
    public static final int SERVER_CLASS = 3;
    public String title;
    public String covermap;
    public int type;
    public int adapterType;
    public String hid;
    public FindBean(int adapterType) {
        this.adapterType = adapterType;
    }
    public List<FindCountryBean> classifi;
    public List<FindBean> res;
    @Override
    public int getItemType() {
        // Zero falls back to SERVER_CLASS, so new FindBean(0) reports 3 while new FindBean(1)
        // reports 1. Any other value, listed or not, passes through unchanged.
        return adapterType==0?SERVER_CLASS:adapterType;
    }
}
