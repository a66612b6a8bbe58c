/*
 * Event pairing a list of addresses with an index into it, both fixed at construction.
 */
package com.garnoza.county.server.EventMessage;

import com.garnoza.county.server.bean.AddressListBean;

import java.util.List;

/**
 * Carries the address list and the position of the address picked from it.
 */
public class EventMessageSelect {
    private List<AddressListBean.DataBean> data;
    private int position;

    /**
     * Keeps the list reference it is given rather than a copy, and does not check position against
     * the list's size.
     */
    public EventMessageSelect(List<AddressListBean.DataBean> data, int position) {
        this.data = data;
        this.position = position;
    }

    public List<AddressListBean.DataBean> getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }
}
