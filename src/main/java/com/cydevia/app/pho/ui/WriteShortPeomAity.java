/*
 * Lets the user write a short poem, made of a head line plus up to four lines, and post it for the
 * record whose id, userId and imageAddress arrive in the starting Intent. initView reads those
 * extras, the user's name and access token, and opens the soft keyboard. onClick checks and joins
 * the lines, then askData posts them through getData under code 243. handleMsg takes the reply,
 * makes the send button clickable again and closes the progress dialog. On status 200 it sets
 * result code 1 and finishes, and isSend stops any further send after that success.
 */
package com.cydevia.app.pho.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyWindowManager;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 短诗配诗界面
 *
 */
public class WriteShortPeomAity extends BaseAty implements View.OnClickListener{
	private ImageView imgReturn;
	private TextView txtTitle;
	private TextView textTiRg;//发布
	private EditText tou,editPoem_one,editPoem_two,editPoem_three,editPoem_four;
	private Resources res;
	private String sid;
	private String accessToken;
	private InputMethodManager input;//输入法管理
	private boolean isSend = false;//是否已发送成功
	private String imageAddress,name,userId;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_short);
		res = getResources();
		initView();
	}
	private void initView() {
		txtTitle=(TextView)findViewById(R.id.textTitle);
		tou=(EditText)findViewById(R.id.editPoem_tou);
		editPoem_one=(EditText)findViewById(R.id.editPoem_one);
		editPoem_two=(EditText)findViewById(R.id.editPoem_two);
		editPoem_three=(EditText)findViewById(R.id.editPoem_three);
		editPoem_four=(EditText)findViewById(R.id.editPoem_four);
		textTiRg=(TextView)findViewById(R.id.textTiRg);
		textTiRg.setVisibility(View.VISIBLE);
		txtTitle.setText(res.getString(R.string.peishi));
		textTiRg.setText(res.getString(R.string.send));
		textTiRg.setOnClickListener(this);
		imgReturn=(ImageView)findViewById(R.id.imgReturn);
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(this);
		//弹开输入法
		input =  (InputMethodManager) editPoem_one.getContext().getSystemService(INPUT_METHOD_SERVICE);//获得实例
		input.showSoftInput(editPoem_one,  InputMethodManager.SHOW_FORCED);//弹出输入法
		input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		Intent intent = getIntent();
		sid = intent.getStringExtra("id");
		userId = intent.getStringExtra("userId");
		imageAddress = intent.getStringExtra("imageAddress");
		// The name comes from the stored login data parsed by JsonTools.otherUserInfor, and each
		// post sends it as "name".
		name = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getName();
		accessToken = SharedPrefrenceTools.getToken(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		MyWindowManager.removeSmallWindow(this);
	}
	@Override
	public void onClick(View viewClick) {
		switch (viewClick.getId()) {
		case R.id.textTiRg://发布
			// Every space and newline is stripped before the lengths are counted, so "a b c d e"
			// becomes "abcde" with length 5.
			String tou1 = tou.getText().toString().replace(" ", "").replace("\n", "");
			String line1 = editPoem_one.getText().toString().replace(" ", "").replace("\n", "");
			String line2 = editPoem_two.getText().toString().replace(" ", "").replace("\n", "");
			String line3 = editPoem_three.getText().toString().replace(" ", "").replace("\n", "");
			String line4 = editPoem_four.getText().toString().replace(" ", "").replace("\n", "");
			// Without a network the user gets only the no-network toast, and the length rules
			// below are never checked.
			if (!HttpTools.isHasNet(WriteShortPeomAity.this)) {
				ToastTools.showToast(WriteShortPeomAity.this,
						res.getString(R.string.app_request_nonet));
				return;
			}
			// The head line and line one must each have 5 to 15 characters. Lines two to four may
			// be empty, but when filled they must also have 5 to 15. An empty line one gets its
			// own "at least two lines" message before its range check.
			if(tou1.length()<5 || tou1.length()>15) {
				ToastTools.showToast(WriteShortPeomAity.this, "每行字数在5~15字之间");
				return;
			}
			if(line1.length()==0) {
				ToastTools.showToast(WriteShortPeomAity.this, "短诗至少为两行");
				return;
			}
			if(line1.length()<5 || line1.length()>15) {
				ToastTools.showToast(WriteShortPeomAity.this, "每行字数在5~15字之间");
				return;
			}
			if(line2.length()>0) {
				if(line2.length()<5 || line2.length()>15) {
					ToastTools.showToast(WriteShortPeomAity.this, "每行字数在5~15字之间");
					return;
				}
			}
			if(line3.length()>0) {
				if(line3.length()<5 || line3.length()>15) {
					ToastTools.showToast(WriteShortPeomAity.this, "每行字数在5~15字之间");
					return;
				}
			}
			if(line4.length()>0) {
				if(line4.length()<5 || line4.length()>15) {
					ToastTools.showToast(WriteShortPeomAity.this, "每行字数在5~15字之间");
					return;
				}
			}
			// Empty optional lines are dropped rather than kept as blank rows. A head line
			// "ABCDE", line one "FGHIJ", empty line two and line three "KLMNO" give
			// "ABCDE\nFGHIJ\nKLMNO".
			String contentString = tou1 + "\n" + line1;
			if(!TextUtils.isEmpty(line2) || !line2.equals("")) {
				contentString +="\n"+line2;
			}
			if(!TextUtils.isEmpty(line3) || !line3.equals("")) {
				contentString +="\n"+line3;
			}
			if(!TextUtils.isEmpty(line4) || !line4.equals("")) {
				contentString +="\n"+line4;
			}
			// The dialog shows and the send button stays unclickable until handleMsg receives a
			// message for this request.
			if(!isSend){//尚未发送成功
				dialog = new ProgressDialog(this);
			    dialog.setMessage("正在发送");
			    dialog.show();
			    textTiRg.setClickable(false);
				askData(contentString);
			}
			break;
		case R.id.imgReturn://返回  
			input.hideSoftInputFromWindow(editPoem_one.getWindowToken(), 0);
			finish();
			break;
		}
	}
	/**
	 * Packs the poem with the starting Intent's ids, the image address, the name and the token,
	 * and marks phoneType as "Android". handleMsg treats what == 243 as the reply to this request.
	 */
	private void askData(String contentString) {
		Map<String, Object>  map = new HashMap<String, Object>();
		map.put("id", sid);
		map.put("userid", userId);
		map.put("content",contentString);
		map.put("accessToken", accessToken);
		map.put("phoneType", "Android");
		map.put("imageAddress",  imageAddress);
		map.put("name",name);
		getData("POST", 243, Constant.URL_SHORTPEOM_PEISHI, map);
	}
	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		textTiRg.setClickable(true);
		if(dialog != null) {
			dialog.dismiss();
		}
		switch (msg.what) {
		// Here what == 200 is handled as a network error, which is not the JSON status 200 checked
		// inside case 243.
		case 200: 
			ToastTools.showToast(WriteShortPeomAity.this, "网络错误。。。");
			break;
		case 243://配诗请求返回
			if (!TextUtils.isEmpty(json)) {
				int status = JsonTools.intStatus(WriteShortPeomAity.this, json);
				// On success the keyboard is hidden, further sends are blocked, and the caller
				// receives result code 1 before the screen closes.
				if(status == 200){
					ToastTools.showToast(getApplicationContext(), "已成功配诗");
					//隐藏输入法
					input.hideSoftInputFromWindow(editPoem_one.getWindowToken(), 0);
					isSend = true;
					Intent intent = new Intent();
					setResult(1, intent);
					finish();
				}else if(status==1503){
					
				}else {
					ToastTools.showToast(WriteShortPeomAity.this, "配诗失败");
				}
			} else {
				ToastTools.showToast(WriteShortPeomAity.this, "配诗失败");
			}
			break;
		}
	}
	/*****
	 * 系统返回键监听
	 */
	@Override
	public void onBackPressed() {
		// The keyboard is hidden first so that it does not stay open once this screen closes.
		input.hideSoftInputFromWindow(editPoem_one.getWindowToken(), 0);
		finish();
		super.onBackPressed();
	}
}
