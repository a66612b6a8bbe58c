/*
 * Detail, load error, progress show and hide, and collect and cancel success callbacks, with no
 * collect failure callback.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerDetailBean;

public interface ServerDetailView {
    void setServerDetail(ServerDetailBean serverDetail);
    void loadServerError();
    void showProgress();
    void hideProgress();
    void setCollectSuccess();
    void setCancelSuccess();
}
