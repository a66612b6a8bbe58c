/*
 * Carries one boolean from the code that posts the event to whoever receives it; the value is
 * fixed in the constructor and only read afterwards.
 */
package com.garnoza.county.town.eventmsg;

/**
 * Event that says whether the recommendation block under an article should be shown.
 */
public class MessageEvent {

    private boolean flag;

    public MessageEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
