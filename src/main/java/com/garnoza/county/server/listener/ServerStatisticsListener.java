/*
 * Receives only the Result counters, not the ServerStatisticsBean that holds them.
 */
package com.garnoza.county.server.listener;

import com.garnoza.county.server.bean.ServerStatisticsBean;

public interface ServerStatisticsListener {
    void setServerStatistics(ServerStatisticsBean.Result statistics);
}
