/*
 * Ties a ServerAddressListener view to the base presenter and adds no requests or state of its
 * own.
 */
package com.garnoza.county.town.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.town.listener.ServerAddressListener;

public class ServerAddressPresenter extends BasePresenter<ServerAddressListener> {
    public ServerAddressPresenter(ServerAddressListener mvpView) {
        super(mvpView);
    }
}
