/*
 * Loads the service category tree in one request and passes the reply's res payload to the view. A
 * null reply is passed to the view as null.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.bean.ServerClassificationLeftBean;
import com.garnoza.county.server.listener.ServerClassificationListener;
import com.garnoza.county.server.mode.ServerClassificationModel;

/**
 * <p>
 * description：服务分类
 */

public class ServerClassificationPresenter extends BasePresenter<ServerClassificationListener> {

    private ServerClassificationModel model;

    public ServerClassificationPresenter(ServerClassificationListener mvpView) {
        super(mvpView);
        model = new ServerClassificationModel();
    }

    /**
     * 查询一级和二级目录
     */
    public void setClassificationData() {

        // Only onSuccess is overridden, so a failed request never reaches the view from here. The
        // view is also skipped once mvpView is null.
        model.setPrimaryClassificationInfo(new ResListener<ServerClassificationLeftBean>() {
            @Override
            public void onSuccess(ServerClassificationLeftBean response) {
                super.onSuccess(response);
                if (response != null) {
                    if (mvpView != null) {
                        mvpView.setClassificationData(response.res);
                    }

                } else {
                    if (mvpView != null) {
                        mvpView.setClassificationData(null);
                    }
                }
            }
        });

    }

}
