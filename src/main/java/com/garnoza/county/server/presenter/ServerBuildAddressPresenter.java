/*
 * Presenter for the service build address screen. It only passes the view to the base presenter
 * and adds nothing of its own.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.server.listener.ServerBuildAddressListener;

public class ServerBuildAddressPresenter extends BasePresenter<ServerBuildAddressListener> {

    public ServerBuildAddressPresenter(ServerBuildAddressListener mvpView) {
        super(mvpView);
    }
}
