/*
 * Login screen that signs a user in either with phone number and password or through QQ, Sina
 * Weibo or WeChat authorization via ShareSDK. Password login posts the form with request code 200.
 * Third-party login first asks the platform for the user profile, then posts the platform user ID,
 * nickname and device IDs with code 220. Both replies come back through handleMsg into loginjson,
 * which on status 200 stores the token, login data and phone number, then opens FragmentAty. The
 * tag field carries the chosen platform from onClick to onComplete, and ShareSDK is initialized in
 * onCreate before any button can call authorize.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginAty extends BaseAty implements View.OnClickListener, Handler.Callback,
		PlatformActionListener {
	private TextView textTitle;
	private EditText editZhangHao, editMiMa;
	private ImageButton imgBtClearOne, imgBtClearTwo, img_sina, img_QQ,
			img_weixin;
	private Button btnLogin, btnReturn;
	private TextView textWangLe, register;
	/**
	 * Codes posted to handleMessage through UIHandler; only cancel, error and complete have cases
	 * there.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	/**
	 * Progress dialog shown during third-party authorization, separate from mDialog, which covers
	 * the password request.
	 */
	private ProgressDialog dialogLoad;
	/**
	 * Platform chosen by the last third-party click: 1 QQ, 2 Sina Weibo, 3 WeChat, 0 before any
	 * click; onComplete reads it to pick field names and the endpoint.
	 */
	private int tag = 0;
	/**
	 * Closes this screen when a broadcast matching the filter registered in onCreate arrives.
	 */
	BroadcastReceiver mybroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			finish();
		}
	};
	/**
	 * Request dialog from DialogFactoryTools, kept so it can be dismissed when a reply arrives or
	 * replaced by a new one.
	 */
	private Dialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_new);
		IntentFilter filter = new IntentFilter();
		filter.addAction("");
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws, so the two calls must stay together.
		registerReceiver(mybroadcast, filter);
		// Runs before initData wires the buttons whose handlers construct Platform objects.
		ShareSDK.initSDK(this);
		initData();
	}

	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		unregisterReceiver(mybroadcast);
	}

	SharedPreferences sp;

	private void initData() {
		sp = getSharedPreferences("config", 0);
		editZhangHao = (EditText) findViewById(R.id.editZhangHao);
		textTitle = (TextView) findViewById(R.id.textTitle);
		editMiMa = (EditText) findViewById(R.id.editMiMa);
		imgBtClearOne = (ImageButton) findViewById(R.id.imgclearone);
		imgBtClearTwo = (ImageButton) findViewById(R.id.imgcleartwo);
		btnLogin = (Button) findViewById(R.id.btn_login);
		textWangLe = (TextView) findViewById(R.id.text_forget_pass);
		register = (TextView) findViewById(R.id.register_txt);
		btnReturn = (Button) findViewById(R.id.login_btn_back);
		img_sina = (ImageButton) findViewById(R.id.sina);
		img_QQ = (ImageButton) findViewById(R.id.QQ);
		img_weixin = (ImageButton) findViewById(R.id.weixin);

		textTitle.setText("");
		textTitle.setVisibility(View.VISIBLE);

		dialogLoad = new ProgressDialog(this);
		dialogLoad.setMessage("");

		img_sina.setOnClickListener(this);
		img_QQ.setOnClickListener(this);
		img_weixin.setOnClickListener(this);

		btnReturn.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		textWangLe.setOnClickListener(this);
		register.setOnClickListener(this);
		imgBtClearOne.setOnClickListener(this);
		imgBtClearTwo.setOnClickListener(this);

		// Phone number saved by loginjson after the last successful login; when present it is
		// prefilled, the clear button is shown and the cursor is placed after the last digit.
		String phone = SharedPrefrenceTools.getPhoneNmuber(this);
		if (!TextUtils.isEmpty(phone)) {
			editZhangHao.setText(phone);
			imgBtClearOne.setVisibility(View.VISIBLE);
			editZhangHao.setSelection(phone.length());
		}

		// Shows the account clear button only while the field has text; the password watcher below
		// does the same for its own button.
		editZhangHao.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 0) {
					imgBtClearOne.setVisibility(View.GONE);
				} else {
					imgBtClearOne.setVisibility(View.VISIBLE);
				}
			}
		});

		editMiMa.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 0) {
					imgBtClearTwo.setVisibility(View.GONE);
				} else {
					imgBtClearTwo.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * Dismisses any dialog still open before creating a new one, so repeated taps do not stack
	 * dialogs; a failure while creating or showing it is ignored and the login request still goes
	 * out.
	 */
	protected void showRequestMsgDialog() {

		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

		try {
			mDialog = DialogFactoryTools.creatRequestDialog(this, "", true);

			mDialog.show();
		} catch (Exception e) {

		}
	}

	protected void disRequestMsgDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Receives server replies; msg.what matches the request code passed to getData, 200 for
	 * password login and 220 for third-party login. An empty body dismisses both dialogs and shows
	 * a toast; code 220 also closes the progress dialog that handleMessage left open.
	 */
	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		if (TextUtils.isEmpty(json)) {
			disRequestMsgDialog();
			if (dialogLoad != null) {
				dialogLoad.dismiss();
			}
			ToastTools.showToast(LoginAty.this, "");
		} else {
			switch (msg.what) {
			case 200:
				loginjson(json);
				break;
			case 220:
				if (dialogLoad != null) {
					dialogLoad.dismiss();
				}
				loginjson(json);
				break;
			default:
				break;
			}
		}
	}

	void loginjson(String json) {
		try {
			// Bodies of 10 characters or fewer count as invalid without parsing; a 5-character
			// reply, for example, shows the toast and never reaches JSONObject.
			if (json == null || json.length() <= 10) {
				ToastTools.showToast(this, "");
			} else {
				JSONObject l_faceJsonObject = new JSONObject(json);
				// status picks the branch: 1001 and 1002 each show a toast, 200 goes on to parse
				// the user, and anything else shows a generic toast; a missing status throws and
				// lands in the catch.
				Integer status = l_faceJsonObject.getInt("status");
				if (status == 1001) {
					ToastTools.showToast(this, "");
				} else if (status == 1002) {
					ToastTools.showToast(this, "");
				} else if (status == 200) {
					// A null bean means the reply did not yield a user, which is reported as an
					// account and password mismatch.
					UserBean userBean = JsonTools.user(this, json);
					if (userBean != null) {
						// Announces the login first, then stores the token, the raw reply, the
						// typed phone number and the login flag before FragmentAty starts with
						// start=9 and this screen finishes.
						Intent intentBroadcast = new Intent();
						intentBroadcast.setAction("");
						sendBroadcast(intentBroadcast);
						SharedPrefrenceTools.saveLoginToken(this,
								JsonTools.user(this, json).getAccessToken());
						SharedPrefrenceTools.saveLoginData(this, json);
						SharedPrefrenceTools.savePhoneNumber(this,
								editZhangHao.getText().toString());
						Intent intent = new Intent(this, FragmentAty.class);
						intent.putExtra("start", 9);
						SharedPrefrenceTools.saveBolLogin(this, true);
						startActivity(intent);
						finish();
					} else {
						ToastTools.showToast(this, "登录失败,密码和账号不相符");
					}
				} else {
					ToastTools.showToast(this, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastTools.showToast(this, "");
		} finally {
			// Runs on every path, exceptions included, so the request dialog closes after each
			// reply handled here.
			disRequestMsgDialog();
		}
	}

	/**
	 * Shows the request dialog, then posts the trimmed phone number and password with the device
	 * and channel IDs under request code 200; no empty-field check happens here, so blank input is
	 * sent as is.
	 */
	public void loginonClick() {
		showRequestMsgDialog();
		Map<String, Object> photo_map = new HashMap<String, Object>();
		String userName = editZhangHao.getText().toString().trim();
		String psw = editMiMa.getText().toString().trim();
		photo_map.put("phoneNumber", userName);
		photo_map.put("password", psw);
		photo_map.put("phoneName", "Andriod");
		photo_map.put("phoneUserid", SharedPrefrenceTools.getPhoneId(this));
		photo_map.put("phoneChannelid",
				SharedPrefrenceTools.getChandleId(this));
		// Logs only the key names of the form.
		Log.d("vivi", "photo_map=" + photo_map.keySet());
		getData("POST", 200, Constant.URL_USERPHONELOGIN,
				photo_map);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.login_btn_back:
			finish();
			break;
		case R.id.register_txt:
			startActivity(new Intent(this, RegisterPhoneAty.class));
			break;
		case R.id.imgclearone:
			editZhangHao.requestFocus();
			editZhangHao.setText("");
			break;
		case R.id.imgcleartwo:
			editMiMa.requestFocus();
			editMiMa.setText("");
			break;
		case R.id.text_forget_pass:
			startActivity(new Intent(this, FindPasswordAty.class));
			break;
		case R.id.btn_login:
			loginonClick();
			break;
		// 第三方登录 SSO
		case R.id.weixin:
			// Each third-party branch shows the progress dialog and sets tag before authorize,
			// because onComplete reads tag to choose fields and the endpoint.
			dialogLoad.show();
			tag = 3;
			authorize(new Wechat(this));
			break;
		case R.id.QQ:
			if (dialogLoad != null) {
				dialogLoad.show();
			}
			tag = 1;
			authorize(new QQ(this));
			break;
		case R.id.sina:
			dialogLoad.show();
			tag = 2;
			authorize(new SinaWeibo(this));
			break;
		}
	}

	/**
	 * If the platform already holds a valid session, the account is removed and the stored user ID
	 * is read; a non-empty ID skips the profile request. Otherwise SSO is enabled and
	 * showUser(null) requests the current user's profile, whose result comes back through
	 * onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}
		if (plat.isValid()) {
			plat.removeAccount();
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				// 登录
				login(plat.getName(), userId, null);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	/**
	 * Posts MSG_LOGIN with the platform name in obj to handleMessage via UIHandler; userId and
	 * userInfo are not used here.
	 */
	private void login(String plat, String userId, HashMap<String, Object> userInfo) {
		Message msg = Message.obtain();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
	    UIHandler.sendMessage(msg, this);
	}


	/**
	 * Only cancellation of the profile request is forwarded; handleMessage then hides the progress
	 * dialog.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * After a profile request finishes, posts MSG_AUTH_COMPLETE, then builds the server login form
	 * from the profile map.
	 */
	@Override
	public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(plat.getName(), plat.getDb().getUserId(), res);
		}
		// Sina Weibo (tag 2) returns the display name under name and the others under nickname; if
		// that key is absent, get returns null and toString throws.
		String nickName = "";
		if (tag == 2) {
			nickName = res.get("name").toString();
		} else {
			nickName = res.get("nickname").toString();
		}
		String name = plat.getDb().getUserId();
		Map<String, Object> map = new HashMap<String, Object>();
		String KEY = null;
		// Key under which the platform user ID is sent, chosen by platform.
		if (tag == 1) {
			KEY = "qquuid";
		} else if (tag == 2) {
			KEY = "sinamicroblog";
		} else if (tag == 3) {
			KEY = "wechatcroblog";
		}
		// Only WeChat (tag 3) also sends the platform access token; QQ and Sina send the ID, name
		// and device IDs.
		if (tag != 1 && tag != 2) {
			String token = plat.getDb().getToken();
			map.put(KEY, name);
			map.put("name", nickName);
			map.put("phoneName", "Andriod");
			map.put("accessToken", token);
			map.put("phoneChannelid",
					SharedPrefrenceTools.getChandleId(this));
			map.put("phoneUserid", SharedPrefrenceTools.getPhoneId(this));
		} else {
			map.put(KEY, name);
			map.put("name", nickName);
			map.put("phoneName", "Andriod");
			map.put("phoneChannelid",
					SharedPrefrenceTools.getChandleId(this));
			map.put("phoneUserid", SharedPrefrenceTools.getPhoneId(this));
		}
		// All three platforms post under request code 220, so handleMsg closes the progress dialog
		// before parsing the reply.
		if (tag == 1) {
			getData("POST", 220,
					Constant.URL_QQ, map);
			Log.d("vivi", "QQ_map=" + map);
		} else if (tag == 2) {
			getData("POST", 220,
					Constant.URL_singlang, map);
			Log.d("vivi", "Singlang_map=" + map);
		} else if (tag == 3) {
			getData("POST", 220,
					Constant.URL_weixin, map);
			Log.d("vivi", "Weixin_map=" + map.keySet());
		}
	}

	/**
	 * Profile request errors reach handleMessage, which hides the dialog and shows a toast.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
	}

	/**
	 * Runs on the UI thread for the codes posted through UIHandler and returns false in every
	 * case.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL:

			if (dialogLoad != null) {
				dialogLoad.dismiss();
			}
			break;
		case MSG_AUTH_ERROR:
			if (dialogLoad != null) {
				dialogLoad.dismiss();
			}
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

			break;
		// Keeps the progress dialog open with new text; it closes when the 220 reply reaches
		// handleMsg.
		case MSG_AUTH_COMPLETE:
			dialogLoad.setMessage("");
			break;
		}
		return false;
	}

}
