/*
 * Shows the checkout for one service item and submits the order. The title, unit price, count,
 * image and total come from the intent, and a delivery address is shown alongside them. initData
 * asks the presenter for data, reads the extras and works out the total. setAddressData shows the
 * first saved address or an add-address prompt and wires the submit button to match. Submitting
 * sends the shown text through setWarehousingData, and a status 200 answer in setAddData opens
 * ServerPaymentTwoActivity with the total and order id. EventBus events from the address screens
 * replace the shown address or reload it, so the registration in initBindView and the removal in
 * onDestroy must stay paired.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.EventMessage.EventMessageLoad;
import com.garnoza.county.server.EventMessage.EventMessageSelect;
import com.garnoza.county.server.bean.AddressListBean;
import com.garnoza.county.server.bean.ServerAddBean;
import com.garnoza.county.server.bean.ServerAddressBean;
import com.garnoza.county.server.bean.ServerDataBean;
import com.garnoza.county.server.listener.ServerPaymentListener;
import com.garnoza.county.server.presenter.ServerPaymentPresenter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerPaymentActivity extends BaseMvpActivity<ServerPaymentPresenter> implements ServerPaymentListener {

    /**
     * These are raw intent extras, all strings; num and bs_cont_price are parsed to work out the
     * total.
     */
    private String num, bs_cont_id, bs_cont_price, img, bs_cont_title;
    private ImageView commodity_img, submission;
    private TextView commodity_title, commodity_price, commodity_number, commodity_and, address, name, phone;
    private Intent intent;
    /**
     * Running sum of the unit price, added once per unit. It starts at zero and only initData adds
     * to it.
     */
    private double and = 0.00;
    private EditText edit_liu;
    private RelativeLayout add_rl, address_rl;


    @Override
    public int setViewLayout() {
        return R.layout.activity_server_payment;
    }

    @Override
    public void initBindView() {
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commodity_img = (ImageView) findViewById(R.id.commodity_img);
        submission = (ImageView) findViewById(R.id.submission);
        commodity_title = (TextView) findViewById(R.id.commodity_title);
        commodity_price = (TextView) findViewById(R.id.commodity_price);
        commodity_number = (TextView) findViewById(R.id.commodity_number);
        commodity_and = (TextView) findViewById(R.id.commodity_and);
        edit_liu = (EditText) findViewById(R.id.edit_liu);
        add_rl = (RelativeLayout) findViewById(R.id.add_rl);
        address_rl = (RelativeLayout) findViewById(R.id.address_rl);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        findViewById(R.id.retreat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        mvpPresenter.setAddData();
        intent = getIntent();
        num = intent.getStringExtra("num");
        bs_cont_id = intent.getStringExtra("bs_cont_id");
        img = intent.getStringExtra("img");
        bs_cont_price = intent.getStringExtra("bs_cont_price");
        bs_cont_title = intent.getStringExtra("bs_cont_title");
        commodity_title.setText(bs_cont_title);
        commodity_number.setText(num);
        commodity_price.setText(bs_cont_price + "");
        // The total is built by adding the unit price once per unit, and Integer.valueOf(num) is
        // evaluated on every pass. A missing num leaves the total at zero. A num or price that is
        // not a number throws while parsing.
        if (num != null) {
            for (int i = 0; i < Integer.valueOf(num); i++) {
                and += Double.parseDouble(bs_cont_price);
            }
        }
        // The total is rounded to two places with US symbols so the decimal separator is a dot
        // that Double.valueOf can parse. Example: num "3" and price "19.9" sum to
        // 59.699999999999996, which formats as "59.70" and parses to 59.7. That is the text shown
        // and the value passed on later.
        DecimalFormat dFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String formattedTotal = dFormat.format(and);
        roundedTotal = Double.valueOf(formattedTotal);
        commodity_and.setText(roundedTotal + "");
        AppImageLoader.getInstance().displayImage(context, URLBuilder.getImagePath(img), commodity_img);
    }

    @Override
    protected ServerPaymentPresenter createPresenter() {
        return new ServerPaymentPresenter(this);
    }

    @Override
    public void setAddressData(ServerAddressBean bean) {
        if (!isFinishing()) {
            if (bean != null) {
                List<ServerAddressBean.DataBean> data = bean.getData();
                // With no saved address, the add row opens ServerAddressActivity and the submit
                // button only shows a toast. Otherwise the first address in the list is shown and
                // the submit button sends the order.
                if (data.size() == 0) {
                    add_rl.setVisibility(View.VISIBLE);
                    address_rl.setVisibility(View.GONE);
                    add_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ServerPaymentActivity.this, ServerAddressActivity.class));
                        }
                    });
                    submission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(ServerPaymentActivity.this, "请添加收货地址", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    add_rl.setVisibility(View.GONE);
                    address_rl.setVisibility(View.VISIBLE);
                    name.setText(data.get(0).getUser_adr_name());
                    phone.setText(data.get(0).getUser_adr_phone());
                    address.setText(data.get(0).getUser_adr_province() + data.get(0).getUser_adr_detail());
                    address_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ServerPaymentActivity.this, ServerAddressActivity.class));
                        }
                    });
                    submission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every field is read from the on-screen text at tap time, so the
                            // address, count, price and the note from edit_liu are sent exactly as
                            // the views show them.
                            mvpPresenter.setWarehousingData(address.getText().toString(), phone.getText().toString(),
                                    name.getText().toString(), commodity_number.getText().toString(),
                                    commodity_price.getText().toString(), bs_cont_id, commodity_title.getText().toString(), edit_liu.getText().toString());
                        }
                    });

                }
            }
        }
    }


    /**
     * Set in initData from the rounded total and sent on as the "and" extra; it is null if
     * initData has not run.
     */
    private Double roundedTotal;

    @Override
    public void setAddData(ServerAddBean bean) {
        if (!isFinishing()) {
            if (bean != null) {
                // Only status 200 moves on. This screen is finished so that going back from the
                // next step skips it. Any other status shows a toast, and the submit listener
                // stays in place for another try.
                if (bean.getData().getStatus() == 200) {
                    Intent intent = new Intent(ServerPaymentActivity.this, ServerPaymentTwoActivity.class);
                    intent.putExtra("and", roundedTotal + "");
                    intent.putExtra("order_id", bean.getData().getOrder_id() + "");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ServerPaymentActivity.this, "网络请求错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void setDetailsData(ServerDataBean.DataBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressSelected(EventMessageSelect event) {
        // A picked address replaces the shown one even when none was saved before. The add row is
        // hidden and the submit and address listeners are set again, so the submit button sends
        // the order from then on. The event's list is indexed by the event's position, which must
        // lie within that list.
        add_rl.setVisibility(View.GONE);
        address_rl.setVisibility(View.VISIBLE);
        List<AddressListBean.DataBean> data = event.getData();
        int position = event.getPosition();
        name.setText(data.get(position).getUser_adr_name());
        phone.setText(data.get(position).getUser_adr_phone());
        address.setText(data.get(position).getUser_adr_province() + data.get(position).getUser_adr_detail());
        submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.setWarehousingData(address.getText().toString(), phone.getText().toString(),
                        name.getText().toString(), commodity_number.getText().toString(),
                        commodity_price.getText().toString(), bs_cont_id, commodity_title.getText().toString(), edit_liu.getText().toString());
            }
        });
        address_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ServerPaymentActivity.this, ServerAddressActivity.class));
            }
        });
    }

    /**
     * An address was added, edited or deleted (the value is 999 or the deleted row): the addresses
     * are loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressesChanged(EventMessageLoad load) {
        mvpPresenter.setAddData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initBindView, so no events reach the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
