/*
 * Shows the outcome of a payment from the "resultStatus", "order_id" and "and" extras of the
 * launching Intent. initBindView looks up the views and wires the back button. initData reads the
 * fields that initBindView fills, so binding must run first. It then shows either the success
 * group, with the amount and order number, or the failure group. Tapping the success image opens
 * ServerDataActivity for the same order id and closes this screen. Tapping the failure image only
 * closes it.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.server.bean.ServerAddBean;
import com.garnoza.county.server.bean.ServerAddressBean;
import com.garnoza.county.server.bean.ServerDataBean;
import com.garnoza.county.server.listener.ServerPaymentListener;
import com.garnoza.county.server.presenter.ServerPaymentPresenter;

public class ServerCompleteActivity extends BaseMvpActivity<ServerPaymentPresenter> implements ServerPaymentListener {
    /**
     * success and success2 appear only for a success status, and fail and fail2 only otherwise.
     */
    private ImageView success, success2, fail, fail2;
    private Intent intent;
    private String order_id;
    private String resultStatus;
    /**
     * Holds the "and" extra as given, shown in and_price on success.
     */
    private String and;
    private TextView and_price, number;
    private View view, view3;
    private RelativeLayout relative, relative2;

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_complete;
    }

    @Override
    public void initBindView() {
        findViewById(R.id.retreat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fail2 = findViewById(R.id.fail2);
        fail = findViewById(R.id.fail);
        success2 = findViewById(R.id.Success2);
        success = findViewById(R.id.Success);
        relative = findViewById(R.id.relative);
        relative2 = findViewById(R.id.relative2);
        and_price = findViewById(R.id.and_price);
        number = findViewById(R.id.number);
        view = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
    }

    @Override
    public void initData() {
        intent = getIntent();
        // 9000  0成功
        if (intent != null) {
            resultStatus = intent.getStringExtra("resultStatus");
            order_id = intent.getStringExtra("order_id");
            and = intent.getStringExtra("and");


            // Only "9000" or "0" count as success. Any other value, including a missing extra
            // (null), takes the failure branch, since TextUtils.equals compares nulls without
            // throwing. For example, resultStatus "1" hides the order details and shows only the
            // fail images.
            if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "0")) {
                success2.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                relative.setVisibility(View.VISIBLE);
                success.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                fail2.setVisibility(View.GONE);
                fail.setVisibility(View.GONE);
                // Concatenating with "" turns a missing extra into the text "null" instead of
                // throwing.
                and_price.setText("" + and);
                number.setText("" + order_id);
            } else {
                success2.setVisibility(View.GONE);
                relative2.setVisibility(View.GONE);
                relative.setVisibility(View.GONE);
                success.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                fail2.setVisibility(View.VISIBLE);
                fail.setVisibility(View.VISIBLE);

            }
        }
        // Both click listeners are set even when the Intent is null. In that case order_id stays
        // null and is forwarded as a null extra.
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServerCompleteActivity.this, ServerDataActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                // Finishing here removes this result screen from the back stack, so going back
                // from the details does not return to it.
                finish();
            }
        });
        fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected ServerPaymentPresenter createPresenter() {
        // The presenter gets this activity as its listener, but the three listener callbacks below
        // do nothing on this screen.
        return new ServerPaymentPresenter(this);
    }

    @Override
    public void setAddressData(ServerAddressBean bean) {

    }

    @Override
    public void setAddData(ServerAddBean bean) {

    }

    @Override
    public void setDetailsData(ServerDataBean.DataBean bean) {

    }
}
