/*
 * Lets a user reset a password by phone number: it loads an image code, asks the server to text a
 * verification code, then posts the phone number, code and new password. initView wires the views
 * and fetches the image code. sendCode and btnRegister call getData with request codes 227 and
 * 228. handleMsg routes the matching replies to RegisterPhoneCode and RegisterPhone. A status 200
 * reply to the code request starts a 60-second countdown that locks the send button, and the
 * progress dialog spans the reset request until its reply or a network error.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.AsyncGameRunner;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 找回密码
 */
public class FindPasswordNew extends BaseAty implements View.OnClickListener{

	private ImageView imgReturn,img_imgCode;
	private TextView textTitle,btnTimeCounter, btnRegister;
	private EditText editRigePhone, editSureNum, editRegPw, editRegSurePw,edit_imgCode;
	private Resources resources;
	/**
	 * Created once in initView. It is shown only by btnRegister and dismissed in handleMsg for
	 * message 228 or 200, so it must exist before either runs.
	 */
	private ProgressDialog dialog;
	private InputMethodManager input;
	/**
	 * Built in initView and started only by RegisterPhoneCode after a status 200 reply. It locks
	 * the send-code button for 60 seconds, ticking once per second.
	 */
	private CountDownTimer mCountDownTimer;

	/**
	 * The layout must be set before initView, because initView finds every view with findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_findpassword);
		UltimateBar ub = new UltimateBar(this);
		ub.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		initView();
	}

	private void initView() {

		resources = getResources();

		editRigePhone = (EditText) findViewById(R.id.new_register_phnNum);
		editSureNum = (EditText) findViewById(R.id.new_register_yanzhengcode);
		btnTimeCounter = (TextView) findViewById(R.id.new_register_sendcode);
		btnRegister = (TextView) findViewById(R.id.new_register_regis_btn);
		editRegPw = (EditText) findViewById(R.id.new_register_password);
		editRegSurePw = (EditText) findViewById(R.id.new_register_querenmima);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textTitle.setText(resources.getString(R.string.app_user_update_pwd));
		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		imgReturn.setVisibility(View.VISIBLE);

		imgReturn.setOnClickListener(this);
		btnTimeCounter.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		input = (InputMethodManager) editRigePhone.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交...　");

		img_imgCode = (ImageView) findViewById(R.id.img_imgCode);
		img_imgCode.setOnClickListener(this);
		edit_imgCode = (EditText) findViewById(R.id.edit_imgCode);
		// Fetches the image code at once. A width and height of 0 tell Volley not to scale the
		// bitmap, and RGB_565 stores 2 bytes per pixel. A failed load shows default_image instead.
		ImageRequest imageRequest = new ImageRequest(Constant.URL_HUOQUIMGCODE, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				img_imgCode.setImageBitmap(bitmap);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				img_imgCode.setImageResource(R.drawable.default_image);
			}
		});
		if (!imageRequest.equals("")){
			AsyncGameRunner.queue.add(imageRequest);
		}
		// Each tick shows the whole seconds left by integer division, e.g. 42,700 ms left shows
		// 42. onFinish makes the button clickable again with its first label.
		mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btnTimeCounter.setClickable(false);
				btnTimeCounter.setText(resources.getString(R.string.app_user_resendantucode) + millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				btnTimeCounter.setClickable(true);
				btnTimeCounter.setText("获取验证码");
			}
		};

	}

	@Override
	public void onClick(View v) {

		// Case order inside a switch does not matter, so the imgReturn case after default still
		// matches its id.
		switch (v.getId()) {
		case R.id.new_register_regis_btn:
			btnRegister();
			break;
			case R.id.img_imgCode:
				// Tapping the image fetches a new image code from the same URL, with the same
				// bitmap settings and error fallback as initView.
				ImageRequest imageRequest = new ImageRequest(Constant.URL_HUOQUIMGCODE, new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						img_imgCode.setImageBitmap(bitmap);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						img_imgCode.setImageResource(R.drawable.default_image);
					}
				});
				if (!imageRequest.equals("")) {
					AsyncGameRunner.queue.add(imageRequest);
				}
				break;
		case R.id.new_register_sendcode:
			sendCode();
			break;
		default:
			break;

		case R.id.imgReturn:
			finish();
			break;

		}
	}

	@Override
	public void handleMsg(Message msg) {
		// getString returns null when the message data has no json key, so both reply handlers may
		// receive null.
		String json = msg.getData().getString("json");
		// Codes match those passed to getData: 228 from btnRegister and 227 from sendCode. Code
		// 200 is treated as a network error and also closes the dialog.
		switch (msg.what) {
		case 228: // 重置密码
			dialog.dismiss();
			RegisterPhone(json);
			break;
		case 227: //验证码
			RegisterPhoneCode(json);
			break;
		case 200:
			dialog.dismiss();
			ToastTools.showToast(FindPasswordNew.this, "网络出错");
			break;
		}
	}

	public void btnRegister() {
		if (!HttpTools.isHasNet(FindPasswordNew.this)) {
			ToastTools.showToast(FindPasswordNew.this, "无网络连接");
			return;
		}
		// Checks run in order, and the first failure shows its toast and sends nothing. The code
		// must be exactly 6 characters after trimming, the password at least 6, and both password
		// fields must match after trimming.
		if ((editSureNum.getText().toString().trim()).length() != 6
				|| editSureNum.getText().toString().trim().equals("")) {
			ToastTools.showToast(FindPasswordNew.this, "验证码位数不对");
		} else if ((editRegPw.getText().toString().trim()).length() < 6
			|| editRegPw.getText().toString().trim().equals("")) {
			ToastTools.showToast(FindPasswordNew.this, "密码不能低于6位");
		} else if (!editRegPw.getText().toString().trim().equals(editRegSurePw.getText().toString().trim())) {
			ToastTools.showToast(FindPasswordNew.this, "两次密码不相符");
		} else {

			dialog.show();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phoneNumber", editRigePhone.getText().toString().trim());
			map.put("code", editSureNum.getText().toString().trim());
			map.put("password", editRegPw.getText().toString());
			// The progress dialog shown above is dismissed in handleMsg when the reply or a network error arrives.
			getData("POST", 228, Constant.URL_FINDWORD_Two, map);
		}
	}

	/***
	 * 处理发送验证码的结果
	 * @param json
	 */
	public void RegisterPhoneCode(String json) {
		try {
			// A reply of 10 characters or fewer, including null, is reported as a wrong phone
			// number. Otherwise status 200 starts the countdown, 1001 shows an error, and any
			// other status shows nothing.
			if (json != null && json.length() > 10) {
				JSONObject jsonobject = new JSONObject(json);
				Integer status = jsonobject.getInt("status");
				if (status == 200) {
					mCountDownTimer.start();
					ToastTools.showToast(FindPasswordNew.this, "验证码已发送,请等候");
				} else if (status == 1001) {
					ToastTools.showToast(FindPasswordNew.this, "验证码输入错误");
				}

			} else {
				ToastTools.showToast(FindPasswordNew.this, "手机号码填写不正确");
			}

		} catch (Exception e) {
			// A reply that fails to parse or has no integer status is only printed, so the
			// countdown does not start.
			e.printStackTrace();
		}
	}

	/***
	 * 找回密码
	 *
	 * @param json
	 */
	private void RegisterPhone(String json) {
		try {
			// Unlike RegisterPhoneCode, this method parses the reply with no length check. A parse
			// failure lands in the catch and is only printed.
			JSONObject jsonobject = new JSONObject(json);
			Integer status = jsonobject.getInt("status");
			// Status 200 closes the screen only if JsonTools.user also returns non-null. Statuses
			// other than 200, 1001 and 1004 show no toast.
			if (status == 200) {
				if (JsonTools.user(FindPasswordNew.this, json) != null) {
					ToastTools.showToast(FindPasswordNew.this, "密码重置成功");
					finish();
				} else {
					ToastTools.showToast(FindPasswordNew.this, "重置密码失败");
				}
			} else if (status == 1001) {
				ToastTools.showToast(FindPasswordNew.this, "重置密码失败");
			}else if (status == 1004) {
				ToastTools.showToast(FindPasswordNew.this, "短信验证码填写错误");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 获取验证码
	 */
	public void sendCode() {
		// This path needs a connection. The trimmed phone number is sent with no local format
		// check, together with the same fixed accessToken value that FollowsAty uses when nobody
		// is logged in.
		if (!HttpTools.isHasNet(FindPasswordNew.this)) {
			ToastTools.showToast(FindPasswordNew.this, "无网络连接");
			return;
		}
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("phoneNumber", editRigePhone.getText().toString().trim());
		maps.put("accessToken", "101010101010");
		// The reply comes back through handleMsg as message 227.
		getData("POST", 227, Constant.FIND_USER_PASSWORD, maps);
	}

}
