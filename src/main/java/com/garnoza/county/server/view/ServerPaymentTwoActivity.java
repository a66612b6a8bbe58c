/*
 * Takes an order id and amount from the launching Intent, lets the user pick Alipay or WeChat, and
 * starts payment through that SDK. For Alipay the id is POSTed with Volley, the JSON reply becomes
 * a PayOrderInfo, PayTask.payV2 runs on a background thread, and its result map goes to MyHandler,
 * which reports the outcome to the presenter and opens ServerCompleteActivity. For WeChat the id
 * is POSTed through ApiService, the reply fills a PayReq sent through the IWXAPI, and the order id
 * and amount are saved to the "User" preferences. The wx_zfb field carries the chosen method from
 * the row taps to the confirm tap.
 */
package com.garnoza.county.server.view;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.PayBean;
import com.garnoza.county.server.bean.ServerTwoBean;
import com.garnoza.county.server.listener.ServerPaymentTwoListener;
import com.garnoza.county.server.mode.PayOrderInfo;
import com.garnoza.county.server.mode.PayResult;
import com.garnoza.county.server.presenter.ServerPaymentTwoPresenter;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ServerPaymentTwoActivity extends BaseMvpActivity<ServerPaymentTwoPresenter> implements ServerPaymentTwoListener, Response.ErrorListener, Response.Listener<String>, View.OnClickListener {
    /**
     * Static reference to the most recently bound instance, set in initBindView; this class never
     * resets it to null.
     */
    public static ServerPaymentTwoActivity instance;
    private Intent intent;
    private RelativeLayout zhifubao, weixin;
    private ImageView zfb_zf, wx_zf, confirm;
    private TextView and_price;
    /**
     * Amount text from the "and" extra; it is shown in and_price and passed to the presenter after
     * an Alipay result.
     */
    private String and;
    /**
     * Order id from the "order_id" extra; both payment requests send it as the "id" parameter.
     */
    private String order_id;
    private IWXAPI wxapi;
    /**
     * Chosen method: "1" for Alipay, "2" for WeChat. It starts as "1", so a confirm tap with no
     * row tapped takes the Alipay path.
     */
    private String wx_zfb = "1";
    /**
     * Editor for the "User" preferences, created in initData; only the WeChat response writes
     * through it.
     */
    private SharedPreferences.Editor edit;
    private SharedPreferences sharedPreferences;
    private RequestQueue mQueue;
    private String resultStatus;

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_payment_two;
    }

    @Override
    public void initBindView() {
        instance = this;
        findViewById(R.id.retreat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhifubao = (RelativeLayout) findViewById(R.id.zhifubao);
        weixin = (RelativeLayout) findViewById(R.id.weixin);
        confirm = (ImageView) findViewById(R.id.confirm);
        zfb_zf = (ImageView) findViewById(R.id.zfb_zf);
        and_price = (TextView) findViewById(R.id.and_price);
        wx_zf = (ImageView) findViewById(R.id.wx_zf);
        zhifubao.setOnClickListener(this);
        weixin.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // initData reads the same extras again, so the fields hold the Intent values whichever of
        // the two methods runs last.
        intent = getIntent();
        and = intent.getStringExtra("and");
        order_id = intent.getStringExtra("order_id");
        and_price.setText(and);


    }

    @Override
    protected ServerPaymentTwoPresenter createPresenter() {
        return new ServerPaymentTwoPresenter(this);
    }

    private void pay() {
        // Each confirm tap on the Alipay path builds a new queue and sends one request.
        mQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLBuilder.zfbPayUrl(),
                ServerPaymentTwoActivity.this, ServerPaymentTwoActivity.this) {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The POST form body carries only id=order_id; android.util.ArrayMap exists from
                // API 19, hence the KITKAT target annotation.
                Map<String, String> param = new ArrayMap<>();
                param.put("id", order_id);
                return param;
            }
        };
        mQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        return;
    }

    // 支付
    @Override
    public void onResponse(String s) {
        Log.d("TAGqqqq", s);
        Gson gs = new Gson();
        // Gson maps the whole reply to PayOrderInfo; callSDK then reads getResult().getSign(), so
        // a reply without a result object throws there.
        PayOrderInfo payOrderInfo = gs.fromJson(s, PayOrderInfo.class);
        callSDK(payOrderInfo);

    }

    private void callSDK(final PayOrderInfo payOrderInfo) {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread and the
        // result map returns to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(ServerPaymentTwoActivity.this);
                // The server-provided sign string is passed as the order argument, and the
                // returned map holds the status fields that PayResult reads.
                Map<String, String> result = alipay.payV2(payOrderInfo.getResult().getSign(),true);

                Log.e("Taggggg", payOrderInfo.getResult().getSign());
                // The message sets no what code; MyHandler treats every message as an Alipay
                // result map.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onClick(View v) {
        // The two row taps only swap which check mark is visible and set wx_zfb; confirm then
        // checks that the app is installed before paying. Example: tap weixin, then confirm:
        // wx_zfb is "2", isWeixinAvilible is checked, and weixPay runs if it returns true.
        switch (v.getId()) {
            case R.id.zhifubao://选中支付宝
                wx_zf .setVisibility(View.GONE);
                zfb_zf.setVisibility(View.VISIBLE);
                wx_zfb = "1";
                break;
            case R.id.weixin://选中微信
                wx_zf.setVisibility(View.VISIBLE);
                zfb_zf.setVisibility(View.GONE);
                wx_zfb = "2";
                break;
            case R.id.confirm://确认支付
                if (TextUtils.equals(wx_zfb, "1")) {
                    if (checkAliPayInstalled(ServerPaymentTwoActivity.this)) {
                        pay();
                    } else {
                        DMG.showNoamlToast(getString(R.string.tv_2228));
                    }
                } else if (TextUtils.equals(wx_zfb, "2")) {
                    if (ServerPaymentTwoActivity.isWeixinAvilible(ServerPaymentTwoActivity.this)) {
                        weixPay();
                    } else {
                        DMG.showNoamlToast(getString(R.string.tv_2227));
                    }
                } else {
                    Toast.makeText(this, "网络请求错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    // 微信支付
    private void weixPay() {

        // Uses the wxapi created in initData and the editor created there, so initData must have
        // run before confirm reaches this method.
        Map<String, String> param = new HashMap<>();
        param.put("id", order_id);
        ApiService.Instance().post(URLBuilder.weiXPayUrl(), param, new Callback<PayBean>() {
            @Override
            public PayBean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                Gson gson = new Gson();
                // The response body is read once and mapped directly to PayBean.
                PayBean payBean = gson.fromJson(response.body().string(), PayBean.class);
                return payBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PayBean response, int id) {

                PayReq request = new PayReq();
                request.appId = response.getAppid();
                request.partnerId = response.getPartnerid();
                request.prepayId = response.getPrepayid();
                // WeChat app payment uses the fixed package value "Sign=WXPay" rather than a value
                // from the server.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = response.getNoncestr();
                request.timeStamp = response.getTimestamp();
                request.sign = response.getSign();
                wxapi.sendReq(request);
                // The request is sent above whatever checkArgs returns; the order id and displayed
                // amount are saved only when checkArgs accepts it.
                if (request.checkArgs()) {
                    edit.putString("order_id", "" + order_id);
                    edit.putString("and", and_price.getText().toString());

                    // commit writes synchronously, so both values are stored before this callback
                    // returns.
                    edit.commit();
                }

            }
        });


    }

    @Override
    public void setData(ServerTwoBean bean) {
        // Presenter results only reach a log line here; the screen does not change.
        Log.e("codeeeee",bean.getData().getStatus()+"-=-=-=-=-=-=-=-=-=");

    }

    @Override
    public void initData() {
        // The WeChat API handle is created and registered before any confirm tap can reach
        // weixPay.
        wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");


        intent = getIntent();
        and = intent.getStringExtra("and");
        order_id = intent.getStringExtra("order_id");
        // and_price must already be bound, so initBindView has to run before this method.
        and_price.setText(and);

        // On the first call edit is still null and nothing happens; clear() on an editor takes
        // effect only at its next commit, which here is the WeChat response.
        if (edit!=null){
            edit.clear();
        }

        // Mode 0 is MODE_PRIVATE; the "User" file is shared with every other reader of that name.
        sharedPreferences = getSharedPreferences("User",0);
        edit = sharedPreferences.edit();


    }

    // 判断手机中是否安装微信软件
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the WeChat package name "com.tencent.mm" and returns
        // true on the first match, false if none matches or the list is null.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    // 判断手机中是否安装支付宝APP
    public static boolean checkAliPayInstalled(Context context) {
        // Counts Alipay as installed if any activity resolves an ACTION_VIEW intent for the
        // alipays scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }



    /**
     * Created when the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main Looper and handleMessage may touch views.
     */
    private MyHandler mHandler = new MyHandler();

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String result = payResult.getResult();
            Log.e("ewqewq", result);
            resultStatus =payResult.getResultStatus();
            Intent intent=new Intent(ServerPaymentTwoActivity.this,ServerCompleteActivity.class);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Every status string other than "9000", including null, takes the else branch;
                // both branches call the presenter with the order id, "1" as the third argument
                // and the amount, and differ only in the second argument.
                mvpPresenter.setPaymentData(""+order_id,"1","1",""+and);
                intent.putExtra("resultStatus", resultStatus);
                intent.putExtra("order_id", order_id);
                // Only the success branch passes the order id and amount on to
                // ServerCompleteActivity; the failure branch passes just the status.
                intent.putExtra("and", and_price.getText().toString());
                startActivity(intent);
                // Both branches finish this activity, so Back from the result screen does not
                // return here.
                finish();

            }else {
                mvpPresenter.setPaymentData(""+order_id,"2","1",""+and);
                intent.putExtra("resultStatus", resultStatus);
                startActivity(intent);
                finish();
            }

            Log.d("TAG", payResult.toString());
        }
    }
}
