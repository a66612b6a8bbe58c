/*
 * Receives merchant info and a service detail, a lock message, progress show and hide, and an int
 * code from checkPublicServer.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.MerchantInfoBean;
import com.garnoza.county.server.bean.ServerDetailBean;

public interface MerchantManageView {
    void setMerchantInfo(MerchantInfoBean.Result info);
    void setServerDetail(ServerDetailBean detail);
    void serverLock(String msg);
    void showProgress();
    void hideProgress();
    void checkPublicServer(int code);
}
