/*
 * Shows one work (image, poem text and names) as a list header with its comments below, and lets
 * the user post a new comment or a reply. onCreate runs initView to find and prepare the views,
 * then getData reads the intent extras and login data, builds the adapter and requests the comment
 * list. Each request passes a code to getData, and handleMsg branches on that code: 231 refreshes
 * the list and total, while 232 and 240 confirm a sent comment and reload the list. The field
 * bool, set by the adapter callbacks, decides whether a send goes through askComment or
 * askCommentnew.
 */
package com.cydevia.app.pho.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.beans.CommentBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 
 * 评论页
 *
 */
public class CommentAty extends BaseAty implements View.OnClickListener, CommentAdp.onCommentRefresh {
	/**
	 * Comments currently loaded; it is replaced by a new list on each 231 response, and askComment
	 * counts the user's own entries in it.
	 */
	private List<CommentBean> list;
	private PullToRefreshListView commentListView;
	private ImageView imgReturn, item_image, touImg;
	private InputMethodManager input;
	private NewWorksBean bean;
	private UserBean userBean;
	/**
	 * Total passed in by the caller; it is shown only until the first 231 response overwrites it
	 * with the server's total.
	 */
	private int count;
	private TextView textTitle, txtZong, item_poem_content, item_poem_name, item_pic_name;
	private RelativeLayout relVisible, relHa;
	private CommentAdp adp;
	private LinearLayout editRelativ;
	private ImageView imageBeiJing;
	private EditText editText;
	private Resources resources;
	private Integer userId, userId1;
	private Button imgButSelect;
	private TextView commentEdiText;
	private int tagKuang;
	private View view;
	/**
	 * Recounted from zero on every askComment call, so it never carries over between sends.
	 */
	private int userCommentCount = 0;
	/**
	 * Locks the send button for five seconds after each submission.
	 */
	private CountDownTimer mCountDownTimer;
	private ProgressDialog dialog;//进度框
	/**
	 * True while the adapter has put the screen into reply mode; false after a successful send, a
	 * back press or onCommentRe2.
	 */
	private boolean bool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before getData, because getData writes into the views initView looks
		// up; reversed, those fields would still be null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		initView();
		getData();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, so the work image is reloaded each time; it relies on bean
		// having been set by getData.
		LoadImage.LoadPic(Constant.URL_BASE + (bean.getImageAddress()), item_image, true);
	}

	private void getData() {
		Intent intent = getIntent();
		// The work being commented on; its id and image address identify it in every request.
		bean = intent.getParcelableExtra("bean");
		tagKuang = intent.getIntExtra("tag", 0);
		count = intent.getIntExtra("count", 0);
		// The login data is parsed again for each value, but each parse reads the same stored
		// data, so userBean and userId describe the same user.
		userBean = JsonTools.otherUserInfor(CommentAty.this, SharedPrefrenceTools.getLoginData(this));
		userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
		String aladHead = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getHead();
		String weiHead = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getThirdHead();
		// A stored head other than empty or "/" is a relative path and gets the base URL prefix;
		// otherwise the third-party head is used as a full URL.
		if(!TextUtils.isEmpty(aladHead)&& !aladHead.equals("/")){
			LoadImage.LoadPic(Constant.URL_BASE + aladHead, touImg, false);
		}else{
			LoadImage.LoadPic(weiHead, touImg, false);
		}
		list = new ArrayList<>();
		// The adapter starts with this empty list and receives server data later through setData.
		adp = new CommentAdp(CommentAty.this, list, userId, commentListView, 0);
		adp.setOnCommentRefresh(this);
		// With language "fz" the contentcht text is shown when present; an empty value falls back
		// to content.
		if (SharedPrefrenceTools.getStringSP(CommentAty.this, "language").equals("fz")) {
			if (TextUtils.isEmpty(bean.getContentcht())) {
				item_poem_content.setText(bean.getContent());
			} else {
				item_poem_content.setText(bean.getContentcht());
			}

		} else {
			item_poem_content.setText(bean.getContent());
		}
		item_poem_name.setText(resources.getString(R.string.poem_poem) + ":" + bean.getUserTwoName());
		item_pic_name.setText(resources.getString(R.string.tu) + "：" + bean.getUserOneName());
		txtZong.setText("共" + count + resources.getString(R.string.tiaocomment));
		// The header is added before setAdapter, since older ListView versions reject headers
		// added after an adapter is set.
		commentListView.getRefreshableView().addHeaderView(view);
		commentListView.setAdapter(adp);
		askNewData(1);
	}

	/**
	 * 请求数据
	 */
	public void askNewData(int pages) {
		// Asks for the comment list of this work, identified by its image address and caption id;
		// the reply is handled under code 231.
		Map<String, String> map = new HashMap<String, String>();

		map.put("accessToken", SharedPrefrenceTools.getToken(CommentAty.this));
		map.put("ImageAddress", bean.getImageAddress());
		map.put("PageNum", "1");
		map.put("Captionid", bean.getId() + "");

		getData("POST", 231, Constant.URL_CAPTION_LIST, map);

	}

	@SuppressLint("InflateParams")
	private void initView() {
		resources = getResources();
		commentListView = (PullToRefreshListView) findViewById(R.id.commentListView);
		// Pull gestures are disabled, so the list reloads only through askNewData.
		commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
		editText = (EditText) findViewById(R.id.editText);
		touImg = (ImageView)findViewById(R.id.fabu_ping_img);
		imgButSelect = (Button) findViewById(R.id.imgButSelect);
		commentEdiText = (TextView) findViewById(R.id.commentEdiText);
		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		textTitle = (TextView) findViewById(R.id.textTitle);
		commentEdiText = (TextView) findViewById(R.id.commentEdiText);
		editRelativ = (LinearLayout) findViewById(R.id.editRelativ);
		relVisible = (RelativeLayout) findViewById(R.id.relVisible);
		imageBeiJing = (ImageView) findViewById(R.id.imageBeiJing);
		imageBeiJing.setOnClickListener(this);
		// The header reuses the category_item layout, with the parts not needed here hidden below.
		view = getLayoutInflater().inflate(R.layout.category_item, null);
		txtZong = (TextView) view.findViewById(R.id.ttZong);
		// 不显示view
		view.findViewById(R.id.linLayout).setVisibility(View.GONE);
		view.findViewById(R.id.top).setVisibility(View.GONE);
		item_image = (ImageView) view.findViewById(R.id.item_image);
		relHa = (RelativeLayout) view.findViewById(R.id.relHa);
		item_poem_content = (TextView) view.findViewById(R.id.item_poem_content);
		view.findViewById(R.id.re_one).setVisibility(View.VISIBLE);
		item_pic_name = (TextView) view.findViewById(R.id.item_pic_name);
		relHa = (RelativeLayout) view.findViewById(R.id.relHa);
		item_poem_name = (TextView) view.findViewById(R.id.item_poem_name);
		String str = resources.getString(R.string.my_comment);
		// The title is the two characters at indexes 2 and 3 of my_comment; that string needs at
		// least four characters, or substring throws.
		String comment = str.substring(2, 4);
		textTitle.setText(comment);

		// 评论总数
		txtZong.setVisibility(View.VISIBLE);
		view.findViewById(R.id.viewXian).setVisibility(View.VISIBLE);
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(this);
		imgButSelect.setOnClickListener(this);
		commentEdiText.setOnClickListener(this);
		input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// onTick also fires right after start, so the button is unclickable at once; for example
		// it stays locked from 0 ms until onFinish at 5000 ms.
		mCountDownTimer = new CountDownTimer(5000, 1000) {
			@Override public void onTick(long millisUntilFinished) {
				imgButSelect.setClickable(false);
			}

			@Override public void onFinish() {
				imgButSelect.setClickable(true);
			}
		};
		iniit();

	}

	/**
	 * 处理消息
	 */
	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		Log.i("II", "pinglun--" + json);
		// An empty body ends handling before any branch runs, including the dialog dismissals in
		// 232 and 240.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		switch (msg.what) {

		case 200:
			ToastTools.showToast(CommentAty.this, "网络出错");
			break;

		case 232:
			if(dialog!=null){
				dialog.dismiss();
			}
			// On status 200 the input is cleared, the keyboard and the dark overlay are hidden,
			// the bottom bar is restored and the list reloads; any other status only dismisses the
			// dialog.
			if (JsonTools.intStatus(CommentAty.this, json) == 200) {
				editText.setText("");
				editText.setHint("在此处添加评论...");
				if(input!=null){
					input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
				imageBeiJing.setVisibility(View.GONE);
				relVisible.setVisibility(View.VISIBLE);
				ToastTools.showToast(CommentAty.this, resources.getString(R.string.fasongsuccess));
				askNewData(1);
				bool=false;
			}

			break;
		case 231:

			if (JsonTools.intStatus(CommentAty.this, json) == 200) {
				int totalCount = JsonTools.getTotalCount(json);
				txtZong.setText("共" + totalCount + resources.getString(R.string.tiaocomment));
				// A new list object is stored and also handed to the adapter, so the field and the
				// adapter show the same data.
				list = JsonTools.getCommentData(json);
				adp.setData(list);
			}
			break;
		case 240:
			if(dialog!=null){
				dialog.dismiss();
			}
			if (JsonTools.intStatus(CommentAty.this, json) == 200) {
				editText.setText("");
				editText.setHint("在此处添加评论...");
				if(input!=null){
					input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
				imageBeiJing.setVisibility(View.GONE);
				relVisible.setVisibility(View.VISIBLE);
				ToastTools.showToast(CommentAty.this, resources.getString(R.string.fasongsuccess));
				bool=false;
				askNewData(1);
			}

			break;

		default:
			break;
		}
	}

	// 事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgReturn:
			CommentAty.this.finish();
			break;
		case R.id.commentEdiText:
			iniit();
			break;
		case R.id.imageBeiJing:
			if (input != null) {
				input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
			imageBeiJing.setVisibility(View.GONE);
			relVisible.setVisibility(View.VISIBLE);
			break;
		case R.id.imgButSelect:
			// 获取EditText的文字
			String toString = editText.getText().toString();
			String readuser = SharedPrefrenceTools.getLoginData(this);
			//会员
			if(JsonTools.user(this,readuser).getStarlevel() != 0){
				if (editText.getText().toString().trim().length() > 0) {
					// Rejects text made of one letter followed by 5 to 19 letters, digits, '-' or
					// '_', six to twenty characters in all; "abcdef" is rejected, "abcde" passes
					// this check.
					if (toString.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
						ToastTools.showToast(this,"不能输入微信号");
					} else if (toString.matches("[0-9]+")) {
						ToastTools.showToast(this,"不能输入数字");
					} else if (toString.matches("[1-9][0-9]{4,14}")) {
						ToastTools.showToast(this,"不能输入QQ号码");
					} else if (toString.matches("/\\d{11}/g")) {
						ToastTools.showToast(this,"不能输入手机号码");
					}else if(!toString.contains("微信") && !toString.contains("v") && !toString.contains("V") && !toString.contains("weixin") && !toString.contains("加v") && !toString.contains("Q") && !toString.contains("q")){
						// Any digit anywhere rejects the text, for example "good 1".
						if(!toString.contains("1") && !toString.contains("2") && !toString.contains("3") && !toString.contains("4") && !toString.contains("5") && !toString.contains("6")
								&& !toString.contains("7") && !toString.contains("8") && !toString.contains("9") && !toString.contains("0")){
							//判断有无网络
							if (!HttpTools.isHasNet(CommentAty.this)) {
								ToastTools.showToast(CommentAty.this, resources.getString(R.string.app_request_nonet));
								return;
							}
							mCountDownTimer.start();
							dialog = new ProgressDialog(this);
							dialog.setMessage(resources.getString(R.string.fasonging));
							dialog.show();


							// bool false sends a new comment (code 232); true sends a reply (code
							// 240).
							if(!bool){
								askComment();
							}else{
								askCommentnew();
							}

						}else{
							ToastTools.showToast(this,"不能输入微信QQ邮箱");
						}
					}else{
						ToastTools.showToast(this,"不能包括敏感词汇");
					}
				} else {
					ToastTools.showToast(this,resources.getString(R.string.plinputpingcontent));
				}

			}else {
				// Users without a star level must have a phone number either in the login data or
				// in the stored "phone" value, or they are asked to bind one.
				if(TextUtils.isEmpty(JsonTools.user(this,readuser).getRegisterPhoneNumber()) &&  (TextUtils.isEmpty(SharedPrefrenceTools.getStringSP(this,"phone")))){
					ShowDialogTools.showBindPhone(CommentAty.this,resources.getString(R.string.app_bindphone_writecomment));
				} else {
					if (editText.getText().toString().trim().length() > 0) {
						if (toString.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
							ToastTools.showToast(this,"不能输入微信号");
						} else if (toString.matches("[0-9]+")) {
							ToastTools.showToast(this,"不能输入数字");
						} else if (toString.matches("[1-9][0-9]{4,14}")) {
							ToastTools.showToast(this,"不能输入QQ号码");
						} else if (toString.matches("/\\d{11}/g")) {
							ToastTools.showToast(this,"不能输入手机号码");
						} else if (toString.equals("qq") || toString.equals("微信") || toString.equals("Q") || toString.equals("QQ")
								|| toString.equals("V") || toString.equals("q") || toString.equals("v") || toString.equals("邮箱")
								|| toString.equals("球球") || toString.equals("Vv") || toString.equals("vV") || toString.equals("qQ")
								|| toString.equals("VX") || toString.equals("Vx") || toString.equals("vX") || toString.equals("vx")) {
							ToastTools.showToast(this,"不能输入微信QQ邮箱");
						}else if(!toString.contains("微信") && !toString.contains("v") && !toString.contains("V") && !toString.contains("weixin") && !toString.contains("加v") && !toString.contains("Q") && !toString.contains("q")){
							if(!toString.contains("1") && !toString.contains("2") && !toString.contains("3") && !toString.contains("4") && !toString.contains("5") && !toString.contains("6")
									&& !toString.contains("7") && !toString.contains("8") && !toString.contains("9") && !toString.contains("0")){
								//判断有无网络
								if (!HttpTools.isHasNet(CommentAty.this)) {
									ToastTools.showToast(CommentAty.this, resources.getString(R.string.app_request_nonet));
									return;
								}
								mCountDownTimer.start();
								dialog = new ProgressDialog(this);
								dialog.setMessage(resources.getString(R.string.fasonging));
								dialog.show();

								if(!bool){
									askComment();
								}else{
									askCommentnew();
								}
							}else{
								ToastTools.showToast(this,"不能输入微信QQ邮箱");
							}
						}else{
							ToastTools.showToast(this,"不能包括敏感词汇");
						}
					} else {
						ToastTools.showToast(this,resources.getString(R.string.plinputpingcontent));
					}
				}
			}


			break;

		default:
			break;
		}
	}

	/**
	 * Sends a reply with the same fields as askComment plus the stored comment user id and comment
	 * name; it has no per-user limit, and its reply is handled under code 240.
	 */
	private void askCommentnew() {
		Map<String, String> map = new HashMap<>();
		map.put("id", userId + "");
		map.put("name", userBean.getName());
		map.put("Captionid", bean.getId() + "");
		map.put("accessToken", SharedPrefrenceTools.getToken(this));
		map.put("password", userBean.getHead());
		map.put("content", editText.getText().toString());
        map.put("chang", SharedPrefrenceTools.getCommentUserId(this)+"");
        map.put("email ", SharedPrefrenceTools.getCommentName(this));
		if (SharedPrefrenceTools.getStringSP(CommentAty.this, "language").equals("fz")) {
			map.put("yuyan", "2");
		} else {
			map.put("yuyan", "1");// 1 是简体中文,2是繁体中文
		}
		getData("POST", 240, Constant.URL_SEND_CAPTION_COM, map);
	}

	/*
	 * 发表评论
	 */
	private void askComment() {
		// Counts only comments in the loaded list, so the limit sees just what the last 231
		// response returned.
		userCommentCount = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUserId() == userId) {
				userCommentCount++;
			}
		}
		// Nine existing comments by this user still allow a send; at ten the send is blocked and
		// the open progress dialog is dismissed, since no reply will arrive to close it.
		if (userCommentCount > 9) {
			ToastTools.showToast(CommentAty.this, "最多只能评论10条");
			
			if(dialog!=null){
				dialog.dismiss();
			}

			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("id", userId + "");

		map.put("name", userBean.getName());

		map.put("Captionid", bean.getId() + "");

		map.put("accessToken", SharedPrefrenceTools.getToken(CommentAty.this));

		map.put("password", userBean.getHead());

		map.put("content", editText.getText().toString());
		// yuyan is "2" when the language setting is "fz" and "1" otherwise.
		if (SharedPrefrenceTools.getStringSP(CommentAty.this, "language").equals("fz")) {
			map.put("yuyan", "2");
		} else {
			map.put("yuyan", "1");// 1 是简体中文,2是繁体中文
		}
		getData("POST", 232, Constant.URL_SEND_CAPTION, map);
	}

	@Override
	public void onBackPressed() {
		// When the edit bar is visible, the layout and reply mode are reset first; the activity
		// finishes in both cases.
		if (editRelativ.isShown()){

			relVisible.setVisibility(View.VISIBLE);
			imageBeiJing.setVisibility(View.GONE);
			bool = false;
		}

		CommentAty.this.finish();
	}

	private void iniit() {
	}

	/**
	 * Adapter callback that puts the screen into reply mode, so the next send goes through
	 * askCommentnew.
	 */
	@Override public void onCommentRe() {
		iniit();
		bool=true;
	}

	/**
	 * Adapter callback that returns to posting new comments through askComment.
	 */
	@Override public void onCommentRe2() {
		bool=false;
	}
}
