/*
 * Wraps one Channel so it can travel as an event. The reference is set once in the constructor and
 * has no setter, so receivers all see the same object.
 */
package com.garnoza.county.town.eventmsg;

import com.garnoza.county.home.bean.Channel;

/**
 * Event that hands a channel to the list that shows its content.
 */
public class MessageEventChannel {

    private Channel channel;

    public MessageEventChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
