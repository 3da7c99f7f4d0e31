/*
 * Shows today's sign-in state and lets the user claim the daily diamonds. On creation it posts the
 * stored access token with request code 224 to query that state. handleMsg parses the reply's msg
 * field and, when a claim is still open, sets bol, so that tapping the diamond icon posts a
 * sign-in with code 219. A successful sign-in clears bol and switches the view to its signed
 * state.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 签到界面 */
public class SignAty extends BaseAty implements View.OnClickListener {

	private ImageView imgReturn, imgSignIn;
	private TextView textTitle, txtToday, txtTotCount, txtSignIn;
	private String accessToken;
	/**
	 * True only while the last query said today can still be claimed; it guards the sign-in
	 * request.
	 */
	private boolean bol = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singin);
		initView();
	}

	private void initView() {
		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		imgSignIn = (ImageView) findViewById(R.id.imgSignIn);
		txtToday = (TextView) findViewById(R.id.txtToday);
		txtTotCount = (TextView) findViewById(R.id.txtTotCount);
		txtSignIn = (TextView) findViewById(R.id.txtSignIn);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textTitle.setText("我的钱袋");
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(this);
		imgSignIn.setOnClickListener(this);

		accessToken = SharedPrefrenceTools.getToken(this);

		if (!HttpTools.isHasNet(this)) {
			ToastTools.showToast(this, "无网络连接");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("accessToken", accessToken);
			getData("POST", 224, Constant.URL_SIGN_DAY_ONE, map);
		}

	}

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		// Empty or missing replies are dropped without any message.
		if (!TextUtils.isEmpty(json)) {
			switch (msg.what) {
			case 219:// 签到
				if (JsonTools.intStatus(this, json) == 200) {
					try {
						String mesg = new JSONObject(json).getString("msg");
						// msg is split on dots into open flag, today's count and total; e.g.
						// "1.5.120" gives "1", "5" and "120".
						String[] str = mesg.split("\\.");
						// Clearing bol stops a second tap from posting again.
						bol = false;
						txtToday.setText("今日已领取" + str[1] + "颗钻石");
						txtTotCount.setText(str[2]);
						txtSignIn.setText("已签到");
						imgSignIn.setImageResource(R.drawable.img_zuan_select);
					} catch (Exception e) {
					}
				} else {
					ToastTools.showToast(this, "签到失败");
				}
				break;
			case 224:// 查询今日是否签到
				// The returned status is not used; the branch below depends only on msg.
				JsonTools.intStatus(this, json);
				// 判断状态
				try {
					String mesg = new JSONObject(json).getString("msg");
					String[] str = mesg.split("\\.");
					// "1" means today is still open, and any other first part is treated as
					// already signed; a msg with fewer than three parts throws, and the catch
					// leaves the view unchanged.
					if (str[0].equals("1")) {
						// 可以领取钻石
						txtToday.setText("今日可领取" + str[1] + "颗钻石");
						txtTotCount.setText(str[2]);
						bol = true;
					} else {
						// 今日已经签到
						txtToday.setText("今日已领取" + str[1] + "颗钻石");
						txtTotCount.setText(str[2]);
						imgSignIn
								.setImageResource(R.drawable.img_zuan_select);
						txtSignIn.setText("已签到");
					}
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgReturn:// 返回
			finish();
			break;
		case R.id.imgSignIn:// 点击签到
			// Taps do nothing while bol is false, that is before the query reply or after signing.
			if (bol) {
				if (!HttpTools.isHasNet(this)) {
					ToastTools.showToast(this, "无网络连接");
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("accessToken", accessToken);
					getData("POST", 219, Constant.URL_SIGN_DAY, map);
				}
			}

			break;

		}
	}
}
