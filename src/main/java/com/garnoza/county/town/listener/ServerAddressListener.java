/*
 * Contract for loading an address list and handing its entries to an adapter.
 */
package com.garnoza.county.town.listener;

import com.garnoza.county.server.bean.AddressListBean;

import java.util.List;

public interface ServerAddressListener {

    void loadAddressList();

    void setAddressAdapter(List<AddressListBean.DataBean> data);

}
