/*
 * Screen with one button that starts a payment. A tap POSTs to mUrl with Volley, onResponse parses
 * the reply into PayOrderInfo with Gson, and callSDK passes its sign string to PayTask.payV2 on a
 * new thread. The result map comes back through mHandler. Because mHandler is created as a field
 * while the activity is built, its messages are handled on the main thread, where handleMessage
 * only reads and logs the status. The presenter and initBindView add no behaviour here.
 */
package com.garnoza.county.town.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.server.mode.PayOrderInfo;
import com.garnoza.county.server.mode.PayResult;
import com.garnoza.county.town.listener.CharacteristicCustomSearchListener;
import com.garnoza.county.town.presenter.CharacteristicCustomSearchPresenter;

import java.util.Map;

public class CharacteristicCustomSearchActivity extends BaseMvpActivity<CharacteristicCustomSearchPresenter> implements
        CharacteristicCustomSearchListener, Response.ErrorListener, Response.Listener<String> {

     private RequestQueue mQueue;
     // The system property county.pay.host can point the payment host elsewhere, e.g. at the stand-in backend.
     String mUrl = System.getProperty("county.pay.host", "https://api.payment.example") + "/front/app/payment/payment/zfindex";
     @Override
     public int setViewLayout() {
          return R.layout.activity_characteristic_custom_search;
     }

     @Override
     public void initBindView() {

     }

     private void pay(){
          // A new request queue is created on every tap rather than kept for the activity's life.
          mQueue = Volley.newRequestQueue(this);
          StringRequest request = new StringRequest(Request.Method.POST, mUrl, this, this) {

               @Override
               @TargetApi(Build.VERSION_CODES.KITKAT)
               protected Map<String, String> getParams() throws AuthFailureError {
                    // android.util.ArrayMap exists only from API 19, which is why the method
                    // carries the KITKAT TargetApi annotation. The request body is the single form
                    // field id=3.
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("id","3");
                    return map;
               }
          };
          mQueue.add(request);
     }

     /**
      * Network errors are ignored, so the user sees nothing when the request fails.
      */
     @Override
     public void onErrorResponse(VolleyError volleyError) {

     }

     @Override
     public void onResponse(String s) {

          Log.d("TAGqqqq",  s);
          // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
          Gson gson = new Gson();
          // A reply without a result object carries no sign string, so it is not handed to the pay
          // thread.
          PayOrderInfo payOrderInfo = gson.fromJson(s, PayOrderInfo.class);
          if (payOrderInfo == null || payOrderInfo.getResult() == null) {
               return;
          }
          callSDK(payOrderInfo);
     }

     private void callSDK(final PayOrderInfo payOrderInfo) {
          Runnable payRunnable = new Runnable() {
               @Override
               public void run() {
                    // payV2 blocks until the payment flow ends, which is why it runs on payThread
                    // and not on the main thread.
                    PayTask alipay = new PayTask(CharacteristicCustomSearchActivity.this);
                    Map<String, String> result = alipay.payV2(payOrderInfo.getResult().getSign(), true);

                    Message msg = new Message();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
               }
          };
          Thread payThread = new Thread(payRunnable);
          payThread.start();
     }

     private MyHandler mHandler = new MyHandler();
     class MyHandler extends Handler {
          @Override
          public void handleMessage(Message msg) {
               super.handleMessage(msg);
               // msg.obj always holds the Map put there by the pay thread, so this unchecked cast
               // matches what is sent.
               PayResult payResult = new PayResult((Map<String, String>) msg.obj);
               payResult.getResult();
               String resultStatus = payResult.getResultStatus();
               // 判断resultStatus 为9000则代表支付成功
               if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
               }
               // The result is logged whatever the status is.
               Log.d("TAG", payResult.toString());
          }
     }

     @Override
     public void initData() {
          findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    pay();
               }
          });
     }

     @Override
     protected CharacteristicCustomSearchPresenter createPresenter() {
          return new CharacteristicCustomSearchPresenter(this);
     }
}
