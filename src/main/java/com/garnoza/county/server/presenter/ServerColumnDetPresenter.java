/*
 * Fetches a topic column's details by id, keeps the whole detail object in the public res field
 * and passes its service list to the view. Callers read the cached object later through setInfo.
 * It returns null until a reply with a non-null res has arrived while a view was attached.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerColumnDetBean;
import com.garnoza.county.server.listener.ServerColumnDetListener;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.server.mode.ServerClassificationModel;

public class ServerColumnDetPresenter extends BasePresenter<ServerColumnDetListener> {

    private ServerClassificationModel model;
    private IServerModel iServerModel;
    public ServerColumnDetBean res;

    public IServerModel getiServerModel() {
        return iServerModel;
    }

    public ServerColumnDetPresenter(ServerColumnDetListener mvpView) {
        super(mvpView);
        model = new ServerClassificationModel();
        iServerModel=new IServerModel();
    }

    public void setDataInfo(String tid) {
        model.setServerTocpicInfo(tid, new ResListener<ServerColumnDetBean>() {
            @Override
            public void onSuccess(ServerColumnDetBean response) {
                super.onSuccess(response);
                if (response != null) {
                    // When the reply exists but its res is null, the view gets no call at all. The
                    // null-reply branch below, by contrast, passes null to the view.
                    if (mvpView != null && response.res != null) {
                        res = response.res;
                        mvpView.setColumnData(response.res.service);
                    }

                } else {
                    if (mvpView != null) {
                        mvpView.setColumnData(null);
                    }
                }
            }
        });

    }

    public ServerColumnDetBean setInfo(){
        return res;
    }

}
