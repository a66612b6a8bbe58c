/*
 * Requests the order list from the order-data URL and hands each non-null parsed response to the
 * view's setOrderListener.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.server.bean.ServerOrderBean;
import com.garnoza.county.server.listener.ServerOrderListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ServerOrderPresenter extends BasePresenter<ServerOrderListener> {
    public ServerOrderPresenter(ServerOrderListener mvpView) {
        super(mvpView);
    }

    public void setOrderData() {
        // An empty map, so the post carries no form fields.
        Map<String, String> param = new HashMap<>();
        ApiService.Instance().post(URLBuilder.getOrderDataListUrl(), param, new ICallback<ServerOrderBean>(ServerOrderBean.class) {
            @Override
            public void onResponse(ServerOrderBean response, int id) {
                // The view may be detached by the time the asynchronous response arrives, so it is
                // checked before use; a null parse result is dropped without calling the view.
                if (mvpView != null) {
                    if (response != null) {
                        mvpView.setOrderListener(response);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mvpView != null) {

                }
            }
        });
    }
}
