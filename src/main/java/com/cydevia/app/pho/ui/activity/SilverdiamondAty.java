/*
 * Shows the user's coin balance and daily sign-in state, with avatar and name taken from the
 * stored login data. On creation it queries the sign-in status with request code 224. handleMsg
 * splits the reply's msg on dots and sets bol when today is open, or signed when it is not. A tap
 * on the sign-in row posts a sign-in (code 219) if bol is set, shows a success toast if signed is
 * set, and otherwise repeats the status query. The title-bar text opens DuihuanAty.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SilverdiamondAty extends BaseAty implements View.OnClickListener {

	private ImageView imgReturn, roundImg;

	private TextView textTitle, textTiRg, tv_rmb, tv_leiji, tv_lianxu_silver,
			tv_silver_singin, username;

	private RelativeLayout re_qiaodao;

	private String accessToken;

	/**
	 * Set when the status query says today can be signed; cleared after a successful sign-in.
	 */
	private boolean bol;

	/**
	 * Set once today is known to be signed, by either reply, and never cleared, so later taps only
	 * show a toast.
	 */
	private boolean signed;

	private UserBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.silver_diamond);
		initView();
		initListener();
	}

	private void initView() {
		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textTiRg = (TextView) findViewById(R.id.textTiRg);
		tv_rmb = (TextView) findViewById(R.id.tv_jinbi);
		tv_leiji = (TextView) findViewById(R.id.tv_leiji);
		re_qiaodao = (RelativeLayout) findViewById(R.id.rl_qiandao);
		tv_lianxu_silver = (TextView) findViewById(R.id.tv_lianxu);
		tv_silver_singin = (TextView) findViewById(R.id.tv_qiandao);
		username = (TextView) findViewById(R.id.username);
		roundImg = (ImageView) findViewById(R.id.roundImg);

		accessToken = SharedPrefrenceTools.getToken(this);
		// The profile is parsed from the saved login JSON rather than fetched.
		bean = JsonTools.otherUserInfor(this,
				SharedPrefrenceTools.getLoginData(this));

		// Without a head path the bundled default avatar is shown; otherwise the path is appended
		// to URL_BASE and loaded into the round image.
		if (TextUtils.isEmpty(bean.getHead())) {
			roundImg.setImageDrawable(BitmapInputTools.readBitMap(this,
					R.drawable.def_head));
		} else {
			LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), roundImg,
					true);
		}
		if (TextUtils.isEmpty(bean.getName())) {
			username.setText("");
		} else {
			username.setText(bean.getName());
		}

		textTitle.setText("我的金币");
		textTiRg.setVisibility(View.VISIBLE);
		textTiRg.setText("兑换");
		imgReturn.setVisibility(View.VISIBLE);

		if (!HttpTools.isHasNet(this)) {
			ToastTools.showToast(this, "无网络连接");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("accessToken", accessToken);
			getData("POST", 224, Constant.URL_SIGN_DAY_ONE, map);
		}

	}

	private void initListener() {
		imgReturn.setOnClickListener(this);
		textTiRg.setOnClickListener(this);
		// tv_rmb and roundImg get the listener, but onClick has no case for their ids, so their
		// taps do nothing.
		tv_rmb.setOnClickListener(this);
		re_qiaodao.setOnClickListener(this);
		roundImg.setOnClickListener(this);
	}

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		if (!TextUtils.isEmpty(json)) {
			switch (msg.what) {
			case 219:// 签到
				if (JsonTools.intStatus(this, json) == 200) {
					try {
						String mesg = new JSONObject(json).getString("msg");
						Log.d("vivi", mesg);
						// msg parts are [0] open flag, [1] consecutive days and [2] coin total,
						// which fills both the balance and the cumulative line; e.g. "0.3.40"
						// shows ￥40 and 3 days.
						String[] str = mesg.split("\\.");
						bol = false;
						signed = true;
						tv_rmb.setText("￥" + str[2]);
						tv_lianxu_silver.setText("连续签到天数:" + str[1] + "天");
						tv_leiji.setText("累计获得金币:" + str[2]);
						tv_silver_singin.setText("已签到");
					} catch (Exception e) {
					}
				} else {
					ToastTools.showToast(this, "签到失败");
				}

				break;
			case 224:// 查询今日是否签到
				try {
					String mesg = new JSONObject(json).getString("msg");
					Log.d("vivi", mesg);
					String[] str = mesg.split("\\.");
					// "1" leaves the row unsigned so that a tap posts the sign-in, and any other
					// value marks today signed; a short or malformed msg throws and is swallowed.
					if (str[0].equals("1")) {
						// 今日可签到
						tv_rmb.setText("￥" + str[2]);
						tv_leiji.setText("累计获得金币:" + str[2]);
						tv_lianxu_silver.setText("连续签到天数:" + str[1] + "天");
						bol = true;
					} else {
						signed = true;
						tv_rmb.setText("￥" + str[2]);
						tv_lianxu_silver.setText("连续签到天数:" + str[1] + "天");
						tv_leiji.setText("累计获得金币:" + str[2]);
						tv_silver_singin.setText("已签到");
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgReturn:// 返回
			finish();
			break;
		case R.id.textTiRg:// 兑换界面
			startActivity(new Intent(this, DuihuanAty.class));
			break;
		case R.id.rl_qiandao:
			// With neither flag set, e.g. after the first query failed or returned nothing, the
			// tap retries the status query.
			if (bol) {
				if (!HttpTools.isHasNet(this)) {
					ToastTools.showToast(this, "无网络连接");
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("accessToken", accessToken);
					getData("POST", 219, Constant.URL_SIGN_DAY, map);
				}
			} else if (signed) {
				ToastTools.showToast(this, "您已签到成功");
			} else if (!HttpTools.isHasNet(this)) {
				ToastTools.showToast(this, "无网络连接");
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("accessToken", accessToken);
				getData("POST", 224, Constant.URL_SIGN_DAY_ONE, map);
			}
		// The rl_qiandao case falls through to here, which only breaks.
		default:
			break;
		}
	}
}
