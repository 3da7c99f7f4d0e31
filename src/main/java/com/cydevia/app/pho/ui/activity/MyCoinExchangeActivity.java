/*
 * Lets the user redeem coins for mobile data. The caller passes the amount extra, the user picks a
 * carrier and enters a phone number, and exchangeFlux posts the order. The carrier buttons set
 * type and show one of three check images, and the exchange button checks the number before
 * anything is sent. On status 200 the screen returns a non-null intent and finishes, which is what
 * MyCoinActivity needs to reload its balance; other statuses show the server's message and keep
 * the screen open.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

public class MyCoinExchangeActivity extends Activity implements View.OnClickListener {
	private TextView titleTv;
	private ImageView backIv;

	private Button btnMobole;
	private Button btnTelecom;
	private Button btnUnicome;
	private ImageView ivA;
	private ImageView ivB;
	private ImageView ivC;
	private EditText inputPhone;
	private Button exchangeBtn;
	// 1 移动 2联通 3电信
	private int type = 1;
	/**
	 * Either "100" or "500" as sent by MyCoinActivity, posted unchanged.
	 */
	private String amount;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coin_exchange);
		/**
		 * @Fields bar 状态栏
		 */
		UltimateBar bar = new UltimateBar(this);
		bar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		amount = getIntent().getStringExtra("amount");
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.textTitle);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("兑换");
		backIv = (ImageView) findViewById(R.id.imgReturn);
		backIv.setVisibility(View.VISIBLE);
		backIv.setOnClickListener(this);

		btnMobole = (Button) findViewById(R.id.my_coin_exchange_mobile);
		btnTelecom = (Button) findViewById(R.id.my_coin_exchange_telecom);
		btnUnicome = (Button) findViewById(R.id.my_coin_exchange_unicome);
		ivA = (ImageView) findViewById(R.id.my_coin_exchange_ivA);
		ivB = (ImageView) findViewById(R.id.my_coin_exchange_ivB);
		ivC = (ImageView) findViewById(R.id.my_coin_exchange_ivC);
		inputPhone = (EditText) findViewById(R.id.my_coin_exchange_phone);
		exchangeBtn = (Button) findViewById(R.id.my_coin_exchange_btn);

		btnMobole.setOnClickListener(this);
		btnTelecom.setOnClickListener(this);
		btnUnicome.setOnClickListener(this);
		exchangeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgReturn:
			finish();
			break;
		// ivA marks mobile, ivB telecom and ivC unicome; exactly one is left visible.
		case R.id.my_coin_exchange_mobile:
			type = 1;
			ivA.setVisibility(View.VISIBLE);
			ivB.setVisibility(View.GONE);
			ivC.setVisibility(View.GONE);
			break;
		case R.id.my_coin_exchange_telecom:
			type = 3;
			ivA.setVisibility(View.GONE);
			ivB.setVisibility(View.VISIBLE);
			ivC.setVisibility(View.GONE);
			break;
		case R.id.my_coin_exchange_unicome:
			type = 2;
			ivA.setVisibility(View.GONE);
			ivB.setVisibility(View.GONE);
			ivC.setVisibility(View.VISIBLE);
			break;
		case R.id.my_coin_exchange_btn:
			String phoneStr = inputPhone.getText().toString().trim();
			// Rejects an empty entry, any length other than 11, and the 170 and 177 prefixes; e.g.
			// "17012345678" has 11 characters but is refused for its prefix. Characters are not
			// checked to be digits.
			if (TextUtils.isEmpty(phoneStr)) {
				ToastTools.showToast(this, "请输入手机号码");
				return;
			} else if (phoneStr.length() != 11) {
				ToastTools.showToast(this, "请输入正确的手机号");
				return;
			} else {
				if (phoneStr.substring(0, 3).equals("170") || phoneStr.substring(0, 3).equals("177") ) {
					ToastTools.showToast(this, "对不起，目前不支持此类手机号");
					return;
				}
			}
			

			exchangeFlux(phoneStr);

			break;
		default:
			break;
		}
	}

	/**
	 * 流量兑换,1移动 2联通 3电信
	 */
	private void exchangeFlux(String phone) {
		// A new dialog is made on each submission and dismissed in onSuccess or onError.
		dialog = new ProgressDialog(this);
		dialog.setMessage("数据加载中");
		dialog.show();
		String userToken = SharedPrefrenceTools.getToken(MyCoinExchangeActivity.this);
		JsonTools.user(this, SharedPrefrenceTools.getLoginData(MyCoinExchangeActivity.this)).getUserId().intValue();

		RequestParams p = new RequestParams(Constant.URL_COINEXCHANGEFLUX);
		p.addBodyParameter("accessToken", userToken);
		p.addBodyParameter("type", type + "");
		p.addBodyParameter("phoneNumber", phone + "");
		p.addBodyParameter("amount", amount);

		x.http().post(p, new Callback.CacheCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				try {
					JSONObject obje = new JSONObject(result);
					int statu = obje.getInt("status");
					// 200 means the order was accepted; any other status shows the server's
					// message and leaves the form as it is.
					if (statu == 200) {
						ToastTools.showToast(MyCoinExchangeActivity.this, "提交兑换订单成功");
						Intent intent = new Intent(MyCoinExchangeActivity.this, MyCoinActivity.class);
						// MyCoinActivity ignores the result code and only checks that this intent
						// is non-null before reloading.
						setResult(1, intent);
						finish();
					} else {
						String jsonStr = JsonTools.getMsg(MyCoinExchangeActivity.this, result);
						ToastTools.showToast(MyCoinExchangeActivity.this, jsonStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Network failures keep the screen open, so the user can submit again.
				ToastTools.showToast(MyCoinExchangeActivity.this, "提交兑换订单失败，请检查网络");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public boolean onCache(String result) {
				return false;
			}
		});
	}

}
