/*
 * Three callbacks for save, update and delete, none carrying any data.
 */
package com.garnoza.county.server.listener;

public interface ServerBuildAddressListener {
    void saveAddress();//创建新地址
    void updateAddress();
    void deleteAddress();// 删除一个地址
}
