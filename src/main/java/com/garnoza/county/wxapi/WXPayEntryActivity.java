/*
 * Handles WeChat SDK callbacks delivered to this activity, and for payment results sends the
 * outcome to the order-update endpoint. The order id and amount ("and") come from the "User"
 * shared preferences, so they must be stored before payment starts. When the server replies, any
 * open ServerPaymentTwoActivity is closed and ServerCompleteActivity opens with the order data and
 * result code.
 */
package com.garnoza.county.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerTwoBean;
import com.garnoza.county.server.view.ServerCompleteActivity;
import com.garnoza.county.server.view.ServerPaymentTwoActivity;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private String order_id;
	private String andValue;
	private int errCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // handleIntent calls back onReq or onResp on this activity for the SDK data in the intent.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newly delivered intent as well.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		sharedPreferences = getSharedPreferences("User", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Either value is null if it was never saved. The later string concatenation turns null
		// into the text "null".
		order_id = sharedPreferences.getString("order_id", null);
		andValue = sharedPreferences.getString("and", null);
		Log.d("nbnb" , order_id + "         " +andValue);

		if (TextUtils.isEmpty(resp.openId)) {
		    Log.i("xml","啥也没有");
		}
		// 5: 微信支付结果
		if(resp.getType()== 5){
			// errCode is kept in a field so the server callback can later forward it as
			// resultStatus.
			errCode = resp.errCode;
			// An errCode of 0 sends status "1" and any other code sends "2". Mode "2" marks
			// WeChat, per the method's doc.
			if (errCode == 0) {
				setPaymentData(""+order_id, "1", "2", ""+andValue);
			} else {
				setPaymentData(""+order_id, "2", "2", ""+andValue);
			}
			Log.d("yoyoo" , order_id + "         " +andValue);
		}
		// The activity finishes right away for every response, including non-payment ones. The
		// network callback later still calls startActivity and finish on this same instance.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 支付结果更新
	 *
	 * @param order_id            订单号
	 * @param order_pt_status     状态：1成功，2失败
	 * @param order_pt_mode       支付方式：2微信
	 * @param order_total_amount  支付总额（￥）
	 */
	public void setPaymentData(String order_id, String order_pt_status, String order_pt_mode, String order_total_amount)
	{
		// Fields this screen does not know are sent as empty strings.
		Map<String, String> param = new HashMap<>();
		param.put("order_id", order_id);
		param.put("order_pt_status", order_pt_status); //1成功 2失败
		param.put("order_pt_mode", order_pt_mode); //2微信
		param.put("order_pt_account", "");
		param.put("order_trade_number", "");
		param.put("order_total_amount", order_total_amount);
		param.put("order_ime_end", "");
		param.put("order_cashier_uid", "");

		// The reply body is parsed into a ServerTwoBean with Gson before onResponse runs.
		ApiService.Instance().post(URLBuilder.getOrderUpdateUrl(), param, new Callback<ServerTwoBean>() {

			@Override
			public ServerTwoBean parseNetworkResponse(Response response, int id) throws Exception {
				Gson gson = new Gson();
				ServerTwoBean serverTwoBean = gson.fromJson(response.body().string(), ServerTwoBean.class);
				return serverTwoBean;
			}

			// A failed request does nothing, so neither the completion screen opens nor the
			// payment screen closes.
			@Override
			public void onError(Call call, Exception e, int id) {
			}

			@Override
			public void onResponse(ServerTwoBean response, int id) {
				if (ServerPaymentTwoActivity.instance != null) {
					ServerPaymentTwoActivity.instance.finish();
				}
				Log.e("codeeeee", response.getData().getStatus() + "-=-=-=-=-=-=-=-=-=wwwwwww");
				// resultStatus carries the raw SDK error code as text, for example "0" after a
				// successful payment.
				startActivity(new Intent(WXPayEntryActivity.this, ServerCompleteActivity.class)
						.putExtra("order_id", "" + order_id).putExtra("and", "" + andValue).putExtra("resultStatus", "" + errCode));
				finish();
			}
		});
	}
}
