/*
 * Callback that receives the loaded channel list, plus a channelUp notice.
 */
package com.garnoza.county.home.listener;

import com.garnoza.county.home.bean.Channel;

import java.util.List;

public interface HomeListener {
    void setChannelData(List<Channel> channels);

    void channelUp();
}
