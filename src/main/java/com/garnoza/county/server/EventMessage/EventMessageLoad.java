/*
 * Event object carrying one int, fixed at construction and read through getRefresh.
 */
package com.garnoza.county.server.EventMessage;

/**
 * Asks the address screens to refresh: 999 reloads the list, any other value is the position of a
 * deleted address.
 */
public class EventMessageLoad {
    /**
     * There is no setter, so the value never changes after construction.
     */
    private int refresh;

    public EventMessageLoad(int refresh) {
        this.refresh = refresh;
    }

    public int getRefresh() {
        return refresh;
    }
}
