/*
 * Shares ServerDetailView's detail, error, collect and cancel callbacks but has no progress ones.
 * It adds a collect failure callback with a boolean, plus like success and like failure.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerDetailBean;

public interface NewServerDetailListener {
    void setServerDetail(ServerDetailBean detail);

    void loadServerError();

    void setCollectFailure(boolean isCollection);

    void setCollectSuccess();

    void setCancelSuccess();

    void setLikeSuccess();

    void setLikeFailure();
}
