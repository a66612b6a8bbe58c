/*
 * Presenter for the service activity screen. It only connects the view to the base presenter and
 * builds a model that nothing here uses yet.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.server.listener.ServerActivityListener;
import com.garnoza.county.server.mode.IServerModel;

public class ServerActivityPresenter extends BasePresenter<ServerActivityListener> {
    private IServerModel iServerModel;

    public ServerActivityPresenter(ServerActivityListener mvpView) {
        super(mvpView);
        iServerModel = new IServerModel();
    }
}
