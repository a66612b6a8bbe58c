/*
 * Updates an order's payment record by posting its id, payment status, payment mode and total
 * amount, then passes a non-null ServerTwoBean reply to the view's setData.
 */
package com.garnoza.county.server.presenter;

import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.base.ICallback;
import com.garnoza.county.server.bean.ServerTwoBean;
import com.garnoza.county.server.listener.ServerPaymentTwoListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ServerPaymentTwoPresenter extends BasePresenter<ServerPaymentTwoListener> {
    public ServerPaymentTwoPresenter(ServerPaymentTwoListener mvpView) {
        super(mvpView);
    }

    public void setPaymentData(String order_id,
                               String order_pt_status,
                               String order_pt_mode,
                               String order_total_amount) {
        // All arguments go in as given, with no format check, so the caller must supply the
        // status, mode and amount strings the update endpoint expects.
        Map<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("order_pt_status", order_pt_status);
        param.put("order_pt_mode", order_pt_mode);
        // These four keys are always sent with empty values, so every request carries the same
        // eight keys whatever the caller passes.
        param.put("order_pt_account", "");
        param.put("order_trade_number", "");
        param.put("order_total_amount", order_total_amount);
        param.put("order_ime_end", "");
        param.put("order_cashier_uid", "");
        ApiService.Instance().post(URLBuilder.getOrderUpdateUrl(), param, new ICallback<ServerTwoBean>(ServerTwoBean.class) {
            @Override
            public void onResponse(ServerTwoBean response, int id) {
                // Checked because the reply is asynchronous and the view may be detached by then.
                if (mvpView != null) {
                    if (response != null) {
                        mvpView.setData(response);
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
