/*
 * Nests a CommunityBase response under its own data field, one level deeper.
 */
package com.garnoza.county.community.bean;

public class CommunityDetLikeBean {
    public CommunityBase data;

    public CommunityBase getData() {
        return data;
    }

    public void setData(CommunityBase data) {
        this.data = data;
    }
}
