/*
 * Registers a new account by phone number in two server round trips. Tapping the counter button
 * posts the phone number to request an SMS code and starts a 60-second countdown. Tapping register
 * validates the form and posts the phone, code and password. Both requests go through getData with
 * request codes 201 and 200, and handleMsg routes replies carrying those same codes to
 * RegisterPhoneCode and RegisterPhone. On success the phone, password and access token are stored
 * and the user moves on to EditInforAty, closing this screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//手机号注册
public class RegisterPhoneAty extends BaseAty implements View.OnClickListener {

	private EditText editRigePhone, editSureNum, editRegPw, editRegSurePw;
	private ImageView imgReturn;
	private Button btnTimeCounter, btnRegister;
	private CountDownTimer mCountDownTimer;
	private TextView textTitle, txtTk;
	private ProgressDialog dialog;
	private InputMethodManager input; // 弹起键盘
	private CheckBox cb_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initView();
		showSoftKeyboard();
	}

	private void initView() {
		editRigePhone = (EditText) findViewById(R.id.editRigePhone);
		editSureNum = (EditText) findViewById(R.id.editSureNum);
		editRegPw = (EditText) findViewById(R.id.editRegPw);
		editRegSurePw = (EditText) findViewById(R.id.editRegSurePw);
		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		btnTimeCounter = (Button) findViewById(R.id.btnTimeCounter);
		textTitle = (TextView) findViewById(R.id.textTitle);
		cb_ok = (CheckBox) findViewById(R.id.cb_ok);
		txtTk = (TextView) findViewById(R.id.txtTk);
		textTitle.setText("注册");
		txtTk.setOnClickListener(this);
		btnTimeCounter.setOnClickListener(this);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(this);
		// The input manager comes from the phone field's context and is used both to show the
		// keyboard on open and to hide it on leaving.
		input = (InputMethodManager) editRigePhone.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在注册...　");
		// Counts down 60 s in 1 s ticks; while running the button is unclickable and shows whole
		// seconds left, e.g. 42500 ms gives 42, and onFinish makes it clickable again with its
		// original label.
		mCountDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// 设置按钮为不可点击
				btnTimeCounter.setClickable(false);
				// 设置按钮显示剩余时间
				btnTimeCounter.setText("重新发送" + millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				btnTimeCounter.setClickable(true);
				btnTimeCounter.setText("获取验证码");
			}
		};

	}

	@Override
	public void handleMsg(Message msg) {
		// Each reply carries its body in the "json" bundle string; msg.what selects the handler
		// and unknown codes are ignored.
		String json = msg.getData().getString("json");
		switch (msg.what) {
		case 200:
			RegisterPhone(json);
			break;
		case 201:
			RegisterPhoneCode(json);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in this order and only the first failure is shown: network, phone of at least 11
	 * trimmed characters (longer passes), code of exactly 6, password of at least 6, both
	 * passwords equal after trimming, then the terms checkbox.
	 */
	public void btnRegister() {
		if (!HttpTools.isHasNet(this)) {
			ToastTools.showToast(this, "无网络连接");
		} else if (editRigePhone.getText().toString().trim().length() < 11) {
			ToastTools.showToast(this, "手机号码位数不对");
		} else if (editSureNum.getText().toString().trim().length() != 6) {
			ToastTools.showToast(this, "验证码位数不对");
		} else if (editRegPw.getText().toString().trim().length() < 6) {
			ToastTools.showToast(this, "密码不能低于6位");
		} else if (!editRegPw.getText().toString().trim()
				.equals(editRegSurePw.getText().toString().trim())) {
			ToastTools.showToast(this, "两次密码不相符");
		} else {
			if (cb_ok.isChecked()) {
				// The progress dialog is shown only when a request is actually sent, and
				// RegisterPhone dismisses it when the reply arrives.
				dialog.show();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("phoneNumber", editRigePhone.getText().toString().trim());
				// Code and password are sent as typed, without trimming, though they were
				// validated in trimmed form.
				map.put("code", editSureNum.getText().toString());
				map.put("password", editRegPw.getText().toString());
				getData("POST", 200, Constant.URL_CHECKCODE, map);
			} else {
				ToastTools.showToast(this,"请阅读为你写诗协议条款");
			}

		}
	}

	public void RegisterPhoneCode(String json) {
		try {
			// Any reply of 10 characters or fewer, including null, is reported as a bad phone
			// number instead of being parsed.
			if (json != null && json.length() > 10) {
				Integer status = new JSONObject(json).getInt("status");
				if (status == 200) {
					ToastTools.showToast(this, "验证码已发送,请等候");
				} else if (status == 1001) {
					ToastTools.showToast(this, "数据加载失败，请稍后重试");
				} else if (status == 1600) {
					ToastTools.showToast(this, "手机号码已经被注册，如果忘记密码，请使用找回密码功能找回登录密码");
				} else {
					// Every status other than 200, 1001 and 1600 lands here.
					ToastTools.showToast(this, "账号未被激活，请重新获取验证码");
				}
			} else {
				ToastTools.showToast(this, "手机号码填写不正确");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void RegisterPhone(String json) {
		try {
			// Same 10-character threshold; statuses not handled below show no message but still
			// reach the dialog dismissal.
			if (json != null && json.length() > 10) {
				Integer status = new JSONObject(json).getInt("status");
				if (status == 200) {
					// A 200 status alone is not enough: the body must also parse into a UserBean,
					// otherwise registration is reported as failed.
					UserBean user = JsonTools.user(this, json);
					if (user != null) {
						// The trimmed phone, the password as typed and the token from the parsed
						// reply are saved before leaving for EditInforAty.
						SharedPrefrenceTools.savePhoneNumber(this, editRigePhone
								.getText().toString().trim());
						SharedPrefrenceTools.saveSecreate(this, editRegPw
								.getText().toString().toString());
						SharedPrefrenceTools.saveLoginToken(this,
								JsonTools.user(this, json).getAccessToken());
						ToastTools.showToast(this, "请编辑个人信息");
						startActivity(new Intent(this, EditInforAty.class));
						finish();
					} else {
						ToastTools.showToast(this, "注册失败");
					}

				} else if (status == 1001) {
					ToastTools.showToast(this, "注册失败");
				} else if (status == 1600) {
					ToastTools.showToast(this, "手机号码已经被注册，如果忘记密码，请使用找回密码功能找回登录密码");
				} else if (status == 1702) {
					ToastTools.showToast(this, "当前用户已经激活了，无需重新验证");
				} else if (status == 1004) {
					ToastTools.showToast(this, "短信验证码填写错误");
				}
			} else {
				ToastTools.showToast(this, "注册失败");
			}
			// Dismissal runs after every status branch; only an exception thrown while parsing
			// skips it.
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			btnRegister();
			break;
		case R.id.imgReturn: // 返回
			// Hides the keyboard using the phone field's window token before closing.
			if (input != null) {
				input.hideSoftInputFromWindow(
						editRigePhone.getWindowToken(), 0);
			}
			finish();
			break;
		case R.id.btnTimeCounter:// 获取验证码
			if (editRigePhone.getText().toString().trim().length() < 11) {
				ToastTools.showToast(this, "手机号码位数不对");
			} else {
				// The countdown starts right after sendCode returns, whether sendCode sent the
				// request or stopped at one of its own checks.
				sendCode();
				mCountDownTimer.start();
			}
			break;
			case R.id.txtTk://条款
				Intent intent = new Intent(RegisterPhoneAty.this, ProtocolssAty.class);
				// Opens the terms screen with the "tag" extra set to 1.
				intent.putExtra("tag", 1);
				startActivity(intent);
			break;
		}
	}

	/** 获取验证码
	 */
	public void sendCode() {
		// Posts only the trimmed phone number under request code 201, after the same network and
		// length checks the click handler uses.
		if (!HttpTools.isHasNet(this)) {
			ToastTools.showToast(this, "无网络连接");
		} else if (editRigePhone.getText().toString().trim().length() < 11) {
			ToastTools.showToast(this, "手机号码位数不正确");
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("phoneNumber", editRigePhone.getText().toString().trim());
			getData("POST", 201, Constant.URL_WRITEPHONE, map);
		}
	}

	private void showSoftKeyboard() {
		// Waits 400 ms, then, on the Timer's background thread, asks the input manager to show the
		// keyboard for the phone field and force-toggles it.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				input.showSoftInput(editRigePhone,
						InputMethodManager.RESULT_SHOWN);
				input.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}

		}, 400);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The keyboard is hidden here as well, matching the return icon.
		if (input != null) {
			input.hideSoftInputFromWindow(
					editRigePhone.getWindowToken(), 0);
		}
		finish();
	}

}
