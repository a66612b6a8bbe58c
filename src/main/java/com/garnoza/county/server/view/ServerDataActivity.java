/*
 * Shows one order's details. It posts the order id from the "order_id" extra to the details URL
 * and fills text views and a cover image from the JSON reply. initData needs the views that
 * initBindView looks up, and it starts the request. The request callback parses the body with Gson
 * and then fills the views. A failed request does nothing, so the layout keeps its initial text.
 * setDetailsData, the ServerPaymentListener callback, fills the same views from a DataBean. In
 * that path, "and" shows the total price rather than the total amount, and orderId shows the order
 * number rather than the order id.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerAddBean;
import com.garnoza.county.server.bean.ServerAddressBean;
import com.garnoza.county.server.bean.ServerDataBean;
import com.garnoza.county.server.listener.ServerPaymentListener;
import com.garnoza.county.server.presenter.ServerPaymentPresenter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ServerDataActivity extends BaseMvpActivity<ServerPaymentPresenter> implements ServerPaymentListener {
    private Intent intent;
    /**
     * Both price and dan_jia show the order price. "and" shows a total, and orderId shows an
     * identifier of the order.
     */
    TextView name, phone, address, title, price, number, and, content, orderId, time, time2, dan_jia;
    ImageView img;

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_data;
    }

    @Override
    public void initBindView() {

        findViewById(R.id.retreat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        img = findViewById(R.id.img);
        title = findViewById(R.id.title);
        price = findViewById(R.id.price);
        dan_jia = findViewById(R.id.dan_jia);
        number = findViewById(R.id.number);
        and = findViewById(R.id.and);
        content = findViewById(R.id.content);
        orderId = findViewById(R.id.order_id);
        time = findViewById(R.id.time);
        time2 = findViewById(R.id.time2);
    }

    @Override
    public void initData() {

        intent = getIntent();
        if (intent != null) {
            String order_id = intent.getStringExtra("order_id");
            Log.e("WWWWWW", "" + order_id);
            // If the extra is absent, order_id is null and is still put into the request
            // parameters as is.
            loadDetailOrder(order_id);
        }

    }

    /**
     * Sends a single "order_id" parameter to URLBuilder.getDetailsUrl() through the shared
     * ApiService instance. The parsed bean reaches onResponse.
     */
    private void loadDetailOrder(String order_id) {
        Map<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        ApiService.Instance().post(URLBuilder.getDetailsUrl(), param, new Callback<ServerDataBean>() {
            @Override
            public ServerDataBean parseNetworkResponse(Response response, int id) throws Exception {
                Gson gson = new Gson();
                // The whole body is read once as a string and mapped onto ServerDataBean. The
                // returned bean is the response argument that onResponse receives.
                ServerDataBean serverDataBean = gson.fromJson(response.body().string(), ServerDataBean.class);
                return serverDataBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ServerDataBean response, int id) {
                // If the server omits "data", getData() returns null and the views are left as they were.
                if (response == null || response.getData() == null) {
                    return;
                }
                ServerDataBean.DataBean data = response.getData();
                name.setText(data.getOrder_adr_name());
                title.setText(data.getOrder_content());
                // Prefixing "" converts each value to text, so a null field appears as the word
                // "null".
                phone.setText("" + data.getOrder_detail_phone());
                address.setText(data.getOrder_detail_url());
                // The cover image value is passed through URLBuilder.getImagePath before it is
                // loaded into img.
                AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(data.getBs_cont_cover_img()), img);
                price.setText("" + data.getOrder_price());
                number.setText("" + data.getOrder_goods_number());
                and.setText("" + data.getOrder_total_amount());
                content.setText("" + data.getOrder_user_message());
                orderId.setText("" + data.getOrder_id());
                time.setText("" + data.getOrder_create_time());
                time2.setText("" + data.getOrder_ime_end());
                Log.d("uuuuuu", "" + data.getOrder_ime_end());
                // dan_jia repeats the same order price already written to price.
                dan_jia.setText("" + data.getOrder_price());
            }
        });
    }

    @Override
    protected ServerPaymentPresenter createPresenter() {
        return new ServerPaymentPresenter(this);
    }

    @Override
    public void setAddressData(ServerAddressBean bean) {

    }

    @Override
    public void setAddData(ServerAddBean bean) {

    }

    /**
     * Fills the same views as onResponse, but from a bean delivered by the presenter. It also
     * shows a short Toast with the recipient name.
     */
    @Override
    public void setDetailsData(ServerDataBean.DataBean bean) {
        // A null bean leaves every view untouched.
        if (bean != null) {
            Toast.makeText(mContext, "bbb        " + bean.getOrder_adr_name(), Toast.LENGTH_SHORT).show();

            name.setText(bean.getOrder_adr_name());
            title.setText(bean.getOrder_content());
            phone.setText("" + bean.getOrder_detail_phone());
            address.setText(bean.getOrder_detail_url());
            AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(bean.getBs_cont_cover_img()), img);
            price.setText("" + bean.getOrder_price());
            number.setText("" + bean.getOrder_goods_number());
            // The getters here differ from onResponse: total price instead of total amount, and
            // order number instead of order id.
            and.setText("" + bean.getOrder_total_price());
            content.setText(bean.getOrder_user_message());
            orderId.setText("" + bean.getOrder_number());
            time.setText("" + bean.getOrder_create_time());
            time2.setText("" + bean.getOrder_ime_end());
            dan_jia.setText("" + bean.getOrder_price());

        }
    }
}
