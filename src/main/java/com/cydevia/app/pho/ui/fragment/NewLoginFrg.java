/*
 * Drives the login screen in two ways: phone-and-password login, or third-party login through QQ,
 * Sina Weibo or WeChat via ShareSDK. Both end in a POST whose JSON reply is parsed in loginjson.
 * Taps land in onClick, which either checks the two fields and posts request code 200, or records
 * the platform in tag and starts authorization. Cancel and error from ShareSDK go to handleMessage
 * on the main looper, while success builds the request in sanFanLogin with code 220. On server
 * status 200 the user data is stored in shared preferences, the chat client logs in with the user
 * id, and then FragmentAty opens and this activity finishes.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FindPasswordNew;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NewLoginFrg extends BaseFragment implements
		View.OnClickListener, Handler.Callback, PlatformActionListener {
	
	private EditText editZhangHao; private EditText editMiMa;
	private TextView btnLogin,textTitle;
	private ImageView textWangLe,img_sina,img_weixin,img_QQ,yanjing_img;
	SharedPreferences sp;
	View view;
    private Resources resources;
    /**
     * Static, so one progress dialog is shared by every instance of this fragment; initData
     * replaces it each time it runs, and it is shown while a third-party platform authorizes.
     */
    private static ProgressDialog dialogLoad;
    /**
     * Which third-party icon was tapped last: 0 before any, 1 QQ, 2 Sina Weibo, 3 WeChat;
     * onComplete and sanFanLogin pick field names, map keys and URLs from it.
     */
    private int tag=0;
	/**
	 * The what codes for the main-looper Handler: onCancel sends MSG_AUTH_CANCEL and onError sends
	 * MSG_AUTH_ERROR.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR= 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	/**
	 * True while the password field masks its text; the eye icon flips it.
	 */
	private boolean isHidden = true;
	/**
	 * Static request dialog that showRequestMsgDialog creates on first use and only
	 * disRequestMsgDialog sets back to null, so it outlives this fragment until it is closed that
	 * way.
	 */
	private static Dialog mDialog=null;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		// Inflated without a parent; initData reads its views from this field, so the assignment
		// must come first.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.new_longin_aty, null);
		initData();
		 // Pairs with ShareSDK.stopSDK in onDestroy.
		 ShareSDK.initSDK(getActivity());
		return view;
	}
	private void initData() {
		 resources = getActivity().getResources();
		editZhangHao = (EditText) view.findViewById(R.id.new_login_phnNum);
		textTitle=(TextView) view.findViewById(R.id.textTitle);
		editMiMa = (EditText) view.findViewById(R.id.new_login_pwd);
		btnLogin = (TextView) view.findViewById(R.id.new_login_login_btn);
		textWangLe = (ImageView) view.findViewById(R.id.new_login_forget_pwd);
		img_sina=(ImageView) view.findViewById(R.id.new_login_sinalogin);
		img_QQ=(ImageView) view.findViewById(R.id.new_login_qqlogin);
		img_weixin=(ImageView) view.findViewById(R.id.new_login_weixinlogin);
		yanjing_img=(ImageView) view.findViewById(R.id.yanjing_img);
		yanjing_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isHidden) {
					// 设置EditText文本为可见的
					editMiMa.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					yanjing_img.setImageResource(R.drawable.mima_yanj_kai);
					isHidden = false;
				} else {
					// 设置EditText文本为隐藏的
					editMiMa.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					yanjing_img.setImageResource(R.drawable.mima_yanj_bi);
					isHidden = true;
				}
				// Changing the transformation method can move the cursor, so it is put back at the
				// end of the password text.
				CharSequence text = editMiMa.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		});
		
		// Built here, after resources is set, so its message can come from the string resources;
		// authorize and handleMessage dismiss it.
		dialogLoad = new ProgressDialog(getActivity());
		dialogLoad.setMessage(resources.getString(R.string.loading));
		
		img_sina.setOnClickListener(this);
		img_QQ.setOnClickListener(this);
		img_weixin.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		textWangLe.setOnClickListener(this);
		// Prefills the account field from shared preferences when a number is stored there, with
		// the cursor at its end.
		String phoneNumber = SharedPrefrenceTools
				.getPhoneNmuber(getActivity());
		if (!TextUtils.isEmpty(phoneNumber)) {
			editZhangHao.setText(phoneNumber);
			editZhangHao.setSelection(phoneNumber.length());
		}
	}
	
	// 显示等待的dailog
	protected void showRequestMsgDialog() {
		// An existing dialog is dismissed and shown again rather than rebuilt, so only one request
		// dialog exists at a time.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog.show();
		} else {
			// If creating or showing the dialog throws, the exception is swallowed and the login
			// goes on without a dialog.
			try {
				mDialog = DialogFactoryTools.creatRequestDialog(getActivity(),
						resources.getString(R.string.nowlogining), true);
				mDialog.show();
			} catch (Exception e) {

			}
		}
	}

	// 关闭请求Dialog
	protected void disRequestMsgDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			// Clearing the field makes the next showRequestMsgDialog build a new dialog.
			mDialog = null;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.new_login_forget_pwd:// 找回密码
			Intent intent = new Intent(getActivity(),
					FindPasswordNew.class);
			startActivity(intent);
			break;
		case R.id.new_login_login_btn:// 医族系统登录
			// Sends request code 200 only when both fields are filled.
			loginonClick();
			break;
		case R.id.new_login_qqlogin:// qq登录
			if(dialogLoad!=null){
				dialogLoad.show();
			}
			// tag must be set before authorize, because onComplete reads it when the platform
			// answers.
			tag=1;
			authorize(new QQ(getActivity()));
			break;
		case R.id.new_login_sinalogin:// 新浪登录
			dialogLoad.show();
			tag=2;
			authorize(new SinaWeibo(getActivity()));
			break;
		case R.id.new_login_weixinlogin:// 微信登录
			dialogLoad.show();
			tag=3;
			authorize(new Wechat(getActivity()));
			break;

		default:
			break;
		}
	}
	
	
	// TODO qq、微信、新浪登录加载
		private void authorize(Platform plat) {
			if (plat == null) {
				dialogLoad.dismiss();
				return;
			} else {
				// Dropping any stored authorization makes every tap ask the platform again instead
				// of reusing an earlier account.
				plat.removeAccount();
				plat.setPlatformActionListener(this);
				plat.SSOSetting(false); // SSO授权，传false默认是客户端授权
				// Results come back to this fragment as the PlatformActionListener, through
				// onComplete, onError or onCancel.
				plat.showUser(null);// 授权并获取用户信息
			}
		}
		private void login(String plat, String userId,
				HashMap<String, Object> userInfo){
			Message msg = Message.obtain();
			msg.what = MSG_LOGIN;
			msg.obj = plat;
			
		}
		
		@Override// 当主页面结束时，停止掉SharedSdk服务
		public void onDestroy() {
			super.onDestroy();
			 ShareSDK.stopSDK(getActivity());
		}

		// 取消
		@Override
		public void onCancel(Platform arg0, int arg1) {
			Log.i("II", "第三方登录取消--");
			// Posting to a Handler on the main looper moves the toast and dialog dismissal in
			// handleMessage onto the main thread, whichever thread calls back.
			new Handler(Looper.getMainLooper(), this).sendEmptyMessage(MSG_AUTH_CANCEL);
		}
		
		// 完成请求
		@Override
		public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
			Log.i("II", "第三方登录完成--");
			// The request dialog is shown now and stays up until handleMsg gets the server reply
			// for code 220.
			showRequestMsgDialog();
			
			  String uid="";
				String head= platform.getDb().getUserIcon();
				String name= "";
				// Sina gives the display name under "name", QQ and WeChat under "nickname"; if the
				// key is absent, toString on null throws.
				if(tag==2){
					name=res.get("name").toString();
				}else{
					name=res.get("nickname").toString();
				}
				// WeChat is identified by its unionid from the platform database, the others by
				// getUserId. For example, tag 3 takes nickname and unionid here, and sanFanLogin
				// then sends them as name and wechatcroblog, together with the access token, to
				// URL_weixin.
				if(tag==3){
					uid= platform.getDb().get("unionid");
				}else{
					uid= platform.getDb().getUserId();

				}
				
				sanFanLogin(platform,head,name,uid);
		}
		
		private  void  sanFanLogin(Platform platform,String head, String name,String uid) {
			Map<String, Object> map = new HashMap<String, Object>();
			String nuid=null;
			if (tag==1) {
				nuid="qquuid";
			}else if(tag==2){
				nuid="sinamicroblog";
			}else if(tag==3){
				nuid="wechatcroblog";
			}
			// QQ and Sina requests carry no access token; only the WeChat branch adds accessToken
			// from the platform database.
			if(tag==1||tag==2){
				map.put(nuid, uid);
				map.put("name", name);
				map.put("thirdHead", head);
				map.put("phoneName", "Andriod");
				map.put("phoneChannelid",
						SharedPrefrenceTools
								.getChandleId(getActivity()));
				map.put("phoneUserid", SharedPrefrenceTools
						.getPhoneId(getActivity()));
			} else{
				String access_token= platform.getDb().getToken();
				map.put(nuid, uid);
				map.put("name", name);
				map.put("thirdHead", head);
				map.put("phoneName", "Andriod");
				map.put("accessToken",access_token );
				map.put("phoneChannelid",
						SharedPrefrenceTools
								.getChandleId(getActivity()));
				map.put("phoneUserid", SharedPrefrenceTools
						.getPhoneId(getActivity()));
			}
			// Request code 220 routes the reply to the third-party case of handleMsg; with tag 0
			// no request is sent.
			if (tag==1) {
				getData("POST", 220, Constant.URL_QQ, map);
			}else if(tag==2){
				getData("POST", 220, Constant.URL_singlang, map);
			}else if(tag==3){
				getData("POST", 220, Constant.URL_weixin, map);
			}
			
		}

		// 错误
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			Log.i("II", "第三方登录错误--"+t.toString());
			new Handler(Looper.getMainLooper(), this).sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// TODO 返回handler消息
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGIN:
				String text = "-这是-";
				Log.i("II", text);
				break;
			case MSG_AUTH_CANCEL:
				ToastTools.showToast(getActivity(), resources.getString(R.string.logincancle));
				if(dialogLoad!=null){
					dialogLoad.dismiss();
				}
				if(mDialog!=null){
					mDialog.dismiss();
				}
				// 取消
				break;
			case MSG_AUTH_COMPLETE:
				dialogLoad.setMessage(resources.getString(R.string.nowlogining));
				break;

			case MSG_AUTH_ERROR:
				if(dialogLoad!=null){
					dialogLoad.dismiss();
				}
				if(mDialog!=null){
					mDialog.dismiss();
				}
				Toast.makeText(getActivity(), resources.getString(R.string.loginwrong), Toast.LENGTH_SHORT).show();
				break;
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// for a plain Handler.
			return false;
		}
	//TODO 请求返回的json数据
	@Override
	public void handleMsg(Message msg) {
		// The codes 200 and 220 match the second argument that loginonClick and sanFanLogin pass
		// to getData; the reply body arrives as the json string in the bundle.
		String json = msg.getData().getString("json");
		Log.i("II","json--"+json);
		// An empty reply is treated as no network: the request dialog closes and loginjson is not
		// called.
		if (TextUtils.isEmpty(json)) {
			disRequestMsgDialog();
			ToastTools.showToast(getActivity(), resources.getString(R.string.app_request_nonet));
		} else {
			switch (msg.what) {
			case 200:// 手机号登录
				loginjson(json);
				break;
			case 220:// 第三方登录
				if(dialogLoad!=null){
					dialogLoad.dismiss();
				}
				if(mDialog!=null){
					mDialog.dismiss();
				}
				loginjson(json);
				break;
			}
		}
	}
	
	void loginjson(String json) {
		try {
			// Replies of ten characters or fewer count as failures before any JSON parsing.
			if (json == null || json.length() <= 10) {
				ToastTools.showToast(getActivity(), resources.getString(R.string.loginfailed));
				disRequestMsgDialog();
				return;
			}
			JSONObject jObject = new JSONObject(json);
			// 解析json中的status成功为200 不是200登录失败
			Integer stu = jObject.getInt("status");
			// Status 1001 means wrong password, 1002 wrong phone or password, and 200 success; any
			// other value shows a generic failure toast, and each failure closes the request
			// dialog.
			if (stu == 1001) {
				ToastTools.showToast(getActivity(), resources.getString(R.string.passwordwrong));
				disRequestMsgDialog();
				return;
			} else if (stu == 1002) {
				ToastTools
						.showToast(getActivity(), resources.getString(R.string.phoneorpwdwrong));
				disRequestMsgDialog();
				return;
			} else if (stu == 200) {
				UserBean user = JsonTools.user(getActivity(), json);
				if (user == null) {
					ToastTools.showToast(getActivity(), resources.getString(R.string.loginfailednosame));
					dialogLoad.dismiss();
					mDialog.dismiss();// 隐藏dailog
					return;
				}
				// 保存本地信息
				Intent intt = new Intent();
				// Receivers of the com.yizu action are notified before the preferences below are
				// written.
				intt.setAction("com.yizu");
				getActivity().sendBroadcast(intt);
				// JsonTools.user parses the reply a second time here only to read the access
				// token.
				SharedPrefrenceTools
						.saveLoginToken(
								getActivity(),
								JsonTools
										.user(getActivity(), json)
										.getAccessToken());
				SharedPrefrenceTools.saveLoginData(
						getActivity(), json);
				SharedPrefrenceTools.savePhoneNumber(getActivity(),
						editZhangHao.getText().toString()
								.trim());
				SharedPrefrenceTools.saveStringSP(getActivity(),
						"username", user.getName());
				// A server head path longer than one character is stored with URL_BASE in front,
				// so "/a.png" becomes URL_BASE + "/a.png"; otherwise the third-party avatar URL is
				// kept. A null head throws and ends in the catch block below.
				if (user.getHead().length() > 1) {
					SharedPrefrenceTools.saveStringSP(
							getActivity(), "userhead",
							Constant.URL_BASE + user.getHead());
				} else {
					SharedPrefrenceTools.saveStringSP(
							getActivity(), "userhead",
							user.getThirdHead());
				}
				// 保存userId到本地
				SharedPrefrenceTools.saveStringSP(getActivity(),
								"reg_userid",
								String.valueOf(user.getUserId()));
				// The numeric user id, turned into a string, becomes the chat account name.
				int userid = user.getUserId();
				String username = String.valueOf(userid);
				loginEasemob(username, "EASEMOB_PASSWORD_PLACEHOLDER");

			} else {
				ToastTools
						.showToast(getActivity(), resources.getString(R.string.loginfailedrere));
				disRequestMsgDialog();
			}
		} catch (Exception e) {
			// Any parse or runtime error shows a fixed failure toast and closes the request
			// dialog.
			e.printStackTrace();
			ToastTools.showToast(getActivity(), "登录失败，系统异常");
			disRequestMsgDialog();
		}
		
	}
	private void loginEasemob(final String name, final String pwd) {
		// Screen changes in both callbacks go through runOnUiThread, so they run on the main
		// thread whichever thread the client calls back on.
		EMClient.getInstance().login(name, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.i("wp", "登录成功");
				// 加载所有群聊
				EMClient.getInstance().groupManager()
						.loadAllGroups();
				// 加载所有会话
				EMClient.getInstance().chatManager()
						.loadAllConversations();
				// Groups and conversations load once on the callback thread and again inside this
				// Runnable; then FragmentAty opens with start 9 and the login flag is saved as
				// true.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i("wp", "登录成功");
						// 加载所有群聊
						EMClient.getInstance().groupManager()
								.loadAllGroups();
						// 加载所有会话
						EMClient.getInstance().chatManager()
								.loadAllConversations();
						// 跳转到主页面
						Intent intent = new Intent(
								getActivity(), FragmentAty.class);
						// 用于在fragmentate里 接收 用来展示选中的哪个页面
						intent.putExtra("start", 9);
						SharedPrefrenceTools
								.saveBolLogin(getActivity(), true);
						startActivity(intent);
						if(dialogLoad!=null){
							dialogLoad.dismiss();
						}
	        			disRequestMsgDialog();
						// Finishing the host activity closes the login screen, so Back does not
						// return to it.
						getActivity().finish();
					}
				});

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				Log.e("wp", "登录失败 " + code+",,,,"+message);
				// 204：用户不存在，注册该账号
				if (code == 204) {
					new Thread(new Runnable() {
						public void run() {
							try {
								EMClient.getInstance().createAccount(name,
										pwd);
							} catch (HyphenateException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
				// After code 204 and after any other error code, the same steps as in onSuccess
				// run: groups and conversations load, the login flag is saved and FragmentAty
				// opens.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i("wp", "登录成功");
						// 加载所有群聊
						EMClient.getInstance().groupManager()
								.loadAllGroups();
						// 加载所有会话
						EMClient.getInstance().chatManager()
								.loadAllConversations();
						// 跳转到主页面
						Intent intent = new Intent(
								getActivity(), FragmentAty.class);
						// 用于在fragmentate里 接收 用来展示选中的哪个页面
						intent.putExtra("start", 9);
						SharedPrefrenceTools
								.saveBolLogin(getActivity(), true);
						startActivity(intent);
						if(dialogLoad!=null){
							dialogLoad.dismiss();
						}
	        			disRequestMsgDialog();
						// 销毁启动页面
						getActivity().finish();
					}
				});

			}
		});

	}
	
	/**
	 * 登陆接口
	 */
	public void loginonClick() {
		// TODO 判断
		String phone = editZhangHao.getText().toString().trim();
		String password = editMiMa.getText().toString()
				.trim();
		// If either field is empty, nothing is sent and no message is shown.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
			showRequestMsgDialog();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phoneNumber", phone);
			map.put("password", password);
			map.put("phoneName", "Andriod");
			Log.i("II", "phone--"+SharedPrefrenceTools.getPhoneId(getActivity()));
			map.put("phoneUserid", SharedPrefrenceTools
					.getPhoneId(getActivity()));
			map.put("phoneChannelid",
					SharedPrefrenceTools
							.getChandleId(getActivity()));
			map.put("version", FragmentAty.versionName);
			String accessToken = "";
			// A token saved by an earlier login is reused; otherwise a fixed literal is sent in
			// its place.
			if (SharedPrefrenceTools
					.getBolLogin(getActivity())) {
				accessToken = SharedPrefrenceTools.getToken(getActivity());
			} else {
				accessToken = "101010101010";
			}
			map.put("accessToken", accessToken);
			// Code 200 routes the reply to the phone-login case of handleMsg.
			getData("POST", 200, Constant.URL_USERPHONELOGIN,
					map);
		}
	}
	
}
