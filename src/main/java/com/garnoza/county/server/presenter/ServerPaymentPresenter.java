/*
 * Wraps three order-related posts for a payment screen: loading addresses, creating an order from
 * the entered delivery and goods fields, and fetching one order's details by id. Each call is
 * independent and shares no state, and its result goes to the matching ServerPaymentListener
 * method. The first two calls parse the reply through ICallback with a bean class. The details
 * call parses the JSON body itself with Gson before the result reaches onResponse.
 */
package com.garnoza.county.server.presenter;

import com.google.gson.Gson;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.server.bean.ServerAddBean;
import com.garnoza.county.server.bean.ServerAddressBean;
import com.garnoza.county.server.bean.ServerDataBean;
import com.garnoza.county.server.listener.ServerPaymentListener;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ServerPaymentPresenter extends BasePresenter<ServerPaymentListener> {
    public ServerPaymentPresenter(ServerPaymentListener mvpView) {
        super(mvpView);
    }

    public void setAddData() {
        // Sent with no form fields; the address list comes back as a ServerAddressBean.
        Map<String, String> param = new HashMap<>();
        ApiService.Instance().post(URLBuilder.getAddressDataListUrl(), param, new ICallback<ServerAddressBean>(ServerAddressBean.class) {
            @Override
            public void onResponse(ServerAddressBean response, int id) {
                if (mvpView != null) {
                    if (response != null) {
                        mvpView.setAddressData(response);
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

    public void setWarehousingData(String order_detail_url,//地址
                                   String order_detail_phone,//-电话
                                   String order_adr_name,//-收货人姓名
                                   String order_goods_number,
                                   String order_price,
                                   String order_goods_id,
                                   String order_content,
                                   String order_user_message) {
        // Each argument is stored under a key of the same name, so these key strings must match
        // what the add endpoint reads; a null argument is put into the map as a null value.
        Map<String, String> param = new HashMap<>();
        param.put("order_detail_url", order_detail_url);
        param.put("order_detail_phone", order_detail_phone);
        param.put("order_adr_name", order_adr_name);
        param.put("order_goods_number", order_goods_number);
        param.put("order_price", order_price);
        param.put("order_goods_id", order_goods_id);
        param.put("order_content", order_content);
        param.put("order_user_message", order_user_message);
        // A non-null ServerAddBean goes to the view's setAddData. That method shares its name with
        // this class's setAddData but receives the created-order reply, not the address list.
        ApiService.Instance().post(URLBuilder.getAddUrl(), param, new ICallback<ServerAddBean>(ServerAddBean.class) {
            @Override
            public void onResponse(ServerAddBean response, int id) {
                if (mvpView != null) {
                    if (response != null) {
                        mvpView.setAddData(response);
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

    public void getDetailsData(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("order_id", id);
        // Uses the library's plain Callback, so parsing is done here; whatever
        // parseNetworkResponse returns is the value onResponse receives.
        ApiService.Instance().post(URLBuilder.getDetailsUrl(), param, new Callback<ServerDataBean>() {
            @Override
            public ServerDataBean parseNetworkResponse(Response response, int id) throws Exception {
                //解析数据
                Gson gson = new Gson();
                // The body is read once as a string and mapped onto ServerDataBean; a read or
                // parse error is thrown out of this method instead of returning a bean.
                ServerDataBean serverDataBean = gson.fromJson(response.body().string(), ServerDataBean.class);
                return serverDataBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ServerDataBean response, int id) {
                // Like the other callbacks here, the response and mvpView are
                // null-checked before use.
                if (mvpView != null && response != null) {
                    // Only the inner data object is handed on, and it may itself be null.
                    ServerDataBean.DataBean data = response.getData();
                    mvpView.setDetailsData(data);
                }
            }

        });
    }
}
