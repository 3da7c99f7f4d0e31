/*
 * Feedback form: the user writes a message of up to 200 characters plus an email, and submitting
 * posts both with the stored user id, name and access token. Submitting first checks star level
 * and phone binding, then non-empty text, network access and email format, and only then sends the
 * request with code 233. The base class returns the server reply to handleMsg under that same
 * code. handleMsg dismisses the progress dialog and, on status 200, clears the input and closes
 * the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.InputTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.zackratos.ultimatebar.UltimateBar;

/**
 *留言板
 */
public class FeedbackActivity extends BaseAty implements View.OnClickListener {

	private String text,name,email;//留言内容、用户名、邮箱
	private EditText editPoem;//留言框
	private EditText et_email;//邮箱输入框
	private TextView textTitle, saveinfo;
	private ImageView imgReturn;
	private Resources resources;
	private int userId;//用户id
	/**
	 * Static, so the token is shared by all instances and refreshed in each initView.
	 */
	private static String accesstoken;// 用户令牌
	private ProgressDialog dialog;// 加载提示框
	/**
	 * Character limit enforced by the text watcher below.
	 */
	private int MAXWORD=200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guestbook);
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));//状态栏着色
		initView();
		initListener();
	}

	private void initListener() {
		imgReturn.setOnClickListener(this);
	}

	private void initView() {
		resources = getResources();
		textTitle = (TextView) findViewById(R.id.textTitle);
		textTitle.setText(resources.getString(R.string.help_message_board));
		saveinfo = (TextView) findViewById(R.id.saveinfo);
		saveinfo.setOnClickListener(this);
		editPoem = (EditText) findViewById(R.id.editPoem);
		et_email = (EditText) findViewById(R.id.et_email);
		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		accesstoken = SharedPrefrenceTools.getToken(FeedbackActivity.this);
		// Parses the stored login data twice, once for the id and once for the name.
		userId = JsonTools.otherUserPro(FeedbackActivity.this,
				SharedPrefrenceTools.getLoginData(FeedbackActivity.this)).getUserId();
		name= JsonTools.otherUserPro(FeedbackActivity.this,
				SharedPrefrenceTools.getLoginData(FeedbackActivity.this)).getName();
		imgReturn.setVisibility(View.VISIBLE);
		InputTools.KeyBoard(editPoem, "open");
		editPoem.setHint(resources.getString(R.string.fankuimiaosu));
		// 监听输入字数
		editPoem.addTextChangedListener(new TextWatcher() {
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
				// For example, pasting text that totals 205 characters gives -5, so the text is
				// cut to its first 200 characters with the cursor at the end. The resulting
				// setText fires this watcher again, but at length 200 it does nothing.
				int windex=MAXWORD-s.length();
				if(windex<0){
					editPoem.setText(s.subSequence(0, MAXWORD));
					editPoem.setSelection(MAXWORD);
					ToastTools.showToast(FeedbackActivity.this,resources.getString(R.string.numersomore));//会话内容最多可输入
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.saveinfo:
				// Users with star level 0 must have a bound phone saved under "phone" before
				// submitting. Higher levels submit directly.
				if(JsonTools.user(FeedbackActivity.this, SharedPrefrenceTools.getLoginData(FeedbackActivity.this)).getStarlevel()==0){
					if(TextUtils.isEmpty(SharedPrefrenceTools.getStringSP(FeedbackActivity.this,"phone"))){//未绑定手机号时提示绑定
						ShowDialogTools.showBindPhone(FeedbackActivity.this, getString(R.string.app_bindphone_messageboard));
					}else{
						subcontent();
					}
				}else{
					subcontent();
				}
				break;
			case R.id.imgReturn:
				this.finish();
				InputTools.KeyMiss(editPoem);//关闭键盘
				break;
			default:
				break;
		}
	}
	private void subcontent() {
		// Empty text only shows a toast. No dialog is created in that case.
		if (!TextUtils.isEmpty(editPoem.getText().toString())) {
			editPoem.setHint("");
			// The dialog is shown before the checks, so each failing branch below dismisses it.
			dialog = new ProgressDialog(FeedbackActivity.this);
			dialog.setMessage("正在发送...");
			dialog.show();
			text = editPoem.getText().toString();
			email = et_email.getText().toString();
			// 检查网络是否可用，以此来提示用户是否连接到互联网
			if (!HttpTools.isHasNet(FeedbackActivity.this)) {
				ToastTools
						.showToast(
								FeedbackActivity.this,
								resources
										.getString(R.string.app_request_nonet));
				dialog.dismiss();
				return;
			}
			boolean sesd = emailFormat(email);
			if (TextUtils.isEmpty(email)) {
				Toast.makeText(FeedbackActivity.this,resources.getString(R.string.plwriteemail), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}else if (!sesd) {
				ToastTools.showToast(FeedbackActivity.this, resources.getString(R.string.emailgeshiwrong));
				dialog.dismiss();
				// Clears an email that fails the format check so the user re-enters it.
				et_email.setText("");
			} else {
				initask();
			}

		} else {
			ToastTools.showToast(FeedbackActivity.this,resources.getString(R.string.fankuinokong));
		}
	}
	// 提交到服务器
	private void initask() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", userId + "");// 用户id
		params.put("name", name);// 用户名
		params.put("email", email);// 用户邮箱
		params.put("accessToken", accesstoken);// 用户令牌
		params.put("content", text);// 评论内容
		// Request code 233 must match the case in handleMsg, or the reply is ignored.
		getData("POST", 233, Constant.URL_FEEDBACK, params);
	}


	/**
	 * * 判断Email格式是否正确<br>
	 * 如果Email格式正确返回true,否则返回false *
	 */
	public static boolean emailFormat(String email) {
		   /*
	       * 验证邮箱的正则表达式
	       */
       String format ="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
      // p.matches()表示是否匹配正则表达式
       Pattern p = Pattern.compile(format);
       return p.matcher(email).matches();
	}

	/**
	 * 注释:handleMsg(Message msg) 作用:实现BaseAty的回调方法
	 * 
	 * @参数: msg
	 */
	@Override
	public void handleMsg(Message msg) {
		// msg.what carries the request code passed to getData.
		int requesCode = msg.what;
		String json = msg.getData().getString("json");// 得到服务器返回的数据

		switch (requesCode) {
			case 233:
				if (dialog != null) {
					// Dismisses the dialog after 300 ms on a Timer thread, whatever the outcome.
					new Timer().schedule(new TimerTask() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 300);
				}
				// 发表留言
				if (!TextUtils.isEmpty(json)) {
					// Status 200 means the feedback was accepted. Any other status shows the
					// message returned by the server.
					if (JsonTools.intStatus(FeedbackActivity.this, json) == 200) {
						ToastTools.showToast(FeedbackActivity.this,
								resources.getString(R.string.thankyourfankui));
						InputTools.KeyMiss(editPoem);// 关闭键盘
						editPoem.setText("");
						if (dialog != null) {
							dialog.dismiss();
						}
						FeedbackActivity.this.finish();
					} else {
						ToastTools.showToast(FeedbackActivity.this,
								JsonTools.getMsg(this.getParent(), json));
					}
				}
				break;
			default:
				break;
		}
	}
}
