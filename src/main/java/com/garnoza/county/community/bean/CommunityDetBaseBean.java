/*
 * Wraps one post detail item under data; getItemType always returns 0, so a multi-item adapter
 * shows every instance with the same layout.
 */
package com.garnoza.county.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CommunityDetBaseBean implements MultiItemEntity, Serializable {

    private CommunityDetitemBean data;

    public CommunityDetitemBean getData() {
        return data;
    }

    public void setData(CommunityDetitemBean data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
