/*
 * Creates, edits or deletes one address through three POST endpoints. The "address" extra picks
 * the mode: 1 shows a blank form, 2 fills the form from extras and shows the delete control.
 * Saving first runs checkEdt, which reads the four inputs into fields and validates them in order;
 * saveAddress or updateAddress then send those fields, so they must only be called after checkEdt
 * returns true. On a 200 status each request posts an EventMessageLoad for the list screen and
 * closes this one.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.EventMessage.EventMessageLoad;
import com.garnoza.county.server.bean.ServerAddressSaveOrBuildBean;
import com.garnoza.county.server.listener.ServerBuildAddressListener;
import com.garnoza.county.server.presenter.ServerBuildAddressPresenter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ServerBuildAddressActivity extends BaseMvpActivity<ServerBuildAddressPresenter> implements ServerBuildAddressListener, View.OnClickListener {
    private ImageView close;
    private ImageView btn_address_save;
    private TextView tv_address_dele;
    private EditText edt_address_name;
    private EditText edt_address_number;
    private EditText edt_address;
    private EditText edt_details_address;
    private TextView tv_address_title;
    private String name;
    private String number;
    private String address1;
    private String details;
    /**
     * Id of the address being edited, read from the intent in mode 2 only; null in mode 1.
     */
    private String user_adr_id;
    /**
     * Mode from the "address" extra, defaulting to 1 when absent; compared against the two
     * constants below.
     */
    private int address;
    private final int address_type1 = 1;
    private final int address_type2 = 2;
    /**
     * Row index of the edited address in the list screen, default 0; sent back on delete so that
     * screen can drop the row.
     */
    private int pos;

    @Override
    protected ServerBuildAddressPresenter createPresenter() {
        return new ServerBuildAddressPresenter(this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_build_address;
    }

    @Override
    public void initBindView() {
        close = (ImageView) findViewById(R.id.close);
        btn_address_save = (ImageView) findViewById(R.id.btn_address_save);
        tv_address_title = (TextView) findViewById(R.id.tv_address_title);
        tv_address_dele = (TextView) findViewById(R.id.tv_address_dele);
        close.setOnClickListener(this);
        btn_address_save.setOnClickListener(this);
        tv_address_dele.setOnClickListener(this);
        edt_address_name = (EditText) findViewById(R.id.edt_address_name);
        edt_address_number = (EditText) findViewById(R.id.edt_address_number);
        edt_address = (EditText) findViewById(R.id.edt_address);
        edt_details_address = (EditText) findViewById(R.id.edt_details_address);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A value other than 1 or 2 matches neither branch, leaving the title and delete
            // control as the layout defines them and making the save button do nothing.
            address = intent.getIntExtra("address", 1);
            if (address == address_type1) {
                tv_address_title.setText("新建收货地址");
                tv_address_dele.setVisibility(View.GONE);

            } else if (address == address_type2) {
                tv_address_dele.setVisibility(View.VISIBLE);
                tv_address_title.setText("编辑收货地址");
                String user_adr_name = intent.getStringExtra("user_adr_name");
                String user_adr_phone = intent.getStringExtra("user_adr_phone");
                String user_adr_province = intent.getStringExtra("user_adr_province");
                String user_adr_detail = intent.getStringExtra("user_adr_detail");
                user_adr_id = intent.getStringExtra("user_adr_id");
                // Only this branch sets user_adr_id and pos, so update and delete rely on the
                // screen having been opened in mode 2.
                pos = intent.getIntExtra("pos", 0);

                edt_address_name.setText(user_adr_name);
                edt_address_number.setText(user_adr_phone);
                edt_address.setText(user_adr_province);
                edt_details_address.setText(user_adr_detail);

            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_address_save:
                // Validation runs before either request; a failed check shows its toast and sends
                // nothing.
                if (address == address_type1) {
                    if (checkEdt()) {
                        saveAddress();
                    }
                } else if (address == address_type2) {
                    if (checkEdt()) {
                        updateAddress();
                    }
                }

                break;
            case R.id.tv_address_dele:
                // Delete skips validation and needs only user_adr_id; its control is hidden in
                // mode 1.
                deleteAddress();
                break;
        }
    }

    /**
     * Returns true only when every check passes, and as a side effect stores name, number,
     * address1 and details for the request methods. Checks run in order and stop at the first
     * failure, each with its own toast: empty name, empty number, number rejected by isMobileNO,
     * length other than 11, empty address, empty details. Fields read before a failure keep their
     * new values; later ones keep their old ones.
     */
    public boolean checkEdt() {
        boolean b = false;
        name = edt_address_name.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            number = edt_address_number.getText().toString();
            if (!TextUtils.isEmpty(number)) {
                if (isMobileNO(number)) {
                    // EditText length counts the characters now in the field, repeating the
                    // 11-character rule the pattern in isMobileNO already enforces.
                    int length = edt_address_number.length();
                    if (!(length != 11)) {

                        // Logs the accepted length under the tag "llll".
                        Log.d("llll", length + "");

                        address1 = edt_address.getText().toString();
                        if (!TextUtils.isEmpty(address1)) {

                            details = edt_details_address.getText().toString();
                            if (!TextUtils.isEmpty(details)) {
                                b = true;
                            } else {
                                DMG.showNoamlToast(getString(R.string.tv_2224));
                            }
                        } else {
                            DMG.showNoamlToast(getString(R.string.tv_2223));
                        }
                    } else {
                        // Same message as a pattern failure, so the user sees no difference
                        // between a bad prefix and a bad length.
                        DMG.showNoamlToast(getString(R.string.tv_2226));
                    }
                } else {
                    DMG.showNoamlToast(getString(R.string.tv_2226));
                }
            } else {
                DMG.showNoamlToast(getString(R.string.tv_2222));
            }
        } else {
            DMG.showNoamlToast(getString(R.string.tv_2221));
        }
        return b;

    }


    @Override
    public void saveAddress() {
        // City and county are sent as a single space each; the province field carries the whole
        // address line typed into edt_address.
        Map<String, String> param = new HashMap();
        param.put("user_adr_phone", number);
        param.put("user_adr_name", name);
        param.put("user_adr_province", address1);
        param.put("user_adr_city", " ");
        param.put("user_adr_county", " ");
        param.put("user_adr_detail", details);
        ApiService.Instance().post(URLBuilder.getAddAddress(), param, new Callback<ServerAddressSaveOrBuildBean>() {
            @Override
            public ServerAddressSaveOrBuildBean parseNetworkResponse(Response response, int i) throws Exception {
                Gson gson = new Gson();
                ServerAddressSaveOrBuildBean serverAddressSaveOrUpdateBean = gson.fromJson(response.body().string(), ServerAddressSaveOrBuildBean.class);
                return serverAddressSaveOrUpdateBean;
            }

            // A failed request does nothing here: no toast is shown and the screen stays open.
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(ServerAddressSaveOrBuildBean serverAddressSaveOrUpdateBean, int i) {
                // Success is judged by the nested status, not the top-level code; both branches
                // show the server's data_msg. On 200 the list screen receives 999, its signal to
                // reload, and this screen closes.
                if (serverAddressSaveOrUpdateBean.getData().getStatus() == 200) {

                    toast(serverAddressSaveOrUpdateBean.getData().getData_msg());
                    EventBus.getDefault().post(new EventMessageLoad(999));
                    finish();
                } else {
                    toast(serverAddressSaveOrUpdateBean.getData().getData_msg());
                }

            }
        });

    }

    @Override
    public void updateAddress() {
        Map<String, String> param = new HashMap();
        // Same fields as saveAddress plus the id, posted to the update endpoint; the response is
        // handled the same way.
        param.put("user_adr_id", user_adr_id);
        param.put("user_adr_phone", number);
        param.put("user_adr_name", name);
        param.put("user_adr_province", address1);
        param.put("user_adr_city", " ");
        param.put("user_adr_county", " ");
        param.put("user_adr_detail", details);
        ApiService.Instance().post(URLBuilder.getUpdateAddress(), param, new Callback<ServerAddressSaveOrBuildBean>() {
            @Override
            public ServerAddressSaveOrBuildBean parseNetworkResponse(Response response, int i) throws Exception {
                Gson gson = new Gson();
                ServerAddressSaveOrBuildBean serverAddressSaveOrUpdateBean = gson.fromJson(response.body().string(), ServerAddressSaveOrBuildBean.class);
                return serverAddressSaveOrUpdateBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(ServerAddressSaveOrBuildBean serverAddressSaveOrUpdateBean, int i) {
                if (serverAddressSaveOrUpdateBean.getData().getStatus() == 200) {

                    toast(serverAddressSaveOrUpdateBean.getData().getData_msg());
                    EventBus.getDefault().post(new EventMessageLoad(999));
                    finish();
                } else {
                    toast(serverAddressSaveOrUpdateBean.getData().getData_msg());
                }

            }
        });

    }

    @Override
    public void deleteAddress() {
        Map<String, String> param = new HashMap();
        param.put("user_adr_id", user_adr_id);
        ApiService.Instance().post(URLBuilder.getDeleteAddress(), param, new Callback<ServerAddressSaveOrBuildBean>() {
            @Override
            public ServerAddressSaveOrBuildBean parseNetworkResponse(Response response, int i) throws Exception {
                Gson gson = new Gson();
                ServerAddressSaveOrBuildBean serverAddressSaveOrUpdateBean = gson.fromJson(response.body().string(), ServerAddressSaveOrBuildBean.class);
                return serverAddressSaveOrUpdateBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(ServerAddressSaveOrBuildBean serverAddressSaveOrUpdateBean, int i) {
                // These four values feed only the debug log below; the branch uses status alone.
                int code = serverAddressSaveOrUpdateBean.getCode();
                String msg = serverAddressSaveOrUpdateBean.getMsg();
                String data_msg = serverAddressSaveOrUpdateBean.getData().getData_msg();
                int status = serverAddressSaveOrUpdateBean.getData().getStatus();
                Log.d("kkk", "code:" + code + "    msg " + msg + "     data_msg " + data_msg + "     status " + status);
                // On success the list screen receives pos, so it removes that row locally instead
                // of refetching.
                if (status == 200) {

                    toast(serverAddressSaveOrUpdateBean.getData().getData_msg());
                    // the list removes this position instead of reloading
                    EventBus.getDefault().post(new EventMessageLoad(pos));
                    finish();
                } else {
                    toast(serverAddressSaveOrUpdateBean.getData().getData_msg());
                }


            }
        });

    }

    /**
     * Accepts a string only if all of it matches the pattern: one of the listed three-character
     * prefixes followed by exactly eight digits, 11 characters in all. For example "13812345678"
     * matches "138" through 13[0-9] and then "12345678". A null or empty string returns false
     * before any matching.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }
}
