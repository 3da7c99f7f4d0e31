/*
 * Loads one production by the "id" extra, shows it in a single-row list through ShigeXQAdp, and
 * opens a reading screen for it from button_dushi. onCreate registers the activity with AppManager
 * and runs initView, which sends the request through askData. It then shows a loading dialog that
 * handleMsg closes on either a network error or the reply. Without stored login data, initView
 * opens the login screen and finishes before any request. A successful reply also keeps the parsed
 * production in obj, and the read button needs obj before it will open anything.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.Login_And_RegAty;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.gsonbean.ProductionData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class ShigeXQActivity extends BaseAty  implements View.OnClickListener{

	private ImageView btn_back;

	/**
	 * Rows for the adapter; each successful reply adds one.
	 */
	private List<NewWorksBean> list ;
	private int userId;
	private String id;

	private ShigeXQAdp adapter;
	/**
	 * Per-row praise flags at the same index as list; listIsCollect follows the same rule.
	 */
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	private ListView lv;
	/**
	 * Null until a reply with status 200 arrives; onClick ignores the read button while it is
	 * null.
	 */
	private ProductionData.ProductionObject obj ;
	/**
	 * Set to null once dismissed, so each reply path closes the dialog only once.
	 */
	private Dialog dialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager appManager=new AppManager();
		appManager.addActivity(this);
		setContentView(R.layout.mon_rank_details22);
		UltimateBar ultimateBarleft=new UltimateBar(this);
		ultimateBarleft.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
		initText("详情");
		initView();
		// Shown after initView has already sent the request, and closed in handleMsg.
		dialog = DialogFactoryTools.createProDialog(this, "正在加载...　");
		dialog.show();
	}

	private void initText(String text) {

		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText(text);
	}

	private void initView(){
		lv=(ListView) findViewById(R.id.list);
		list = new ArrayList<NewWorksBean>();
		listIsPraise=new ArrayList<BooleanBean>();
		listIsCollect=new ArrayList<BooleanBean>();

		btn_back = (ImageView) findViewById(R.id.imgReturn);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);

		// Read button; it only acts once obj has loaded.
		LinearLayout button_dushi = (LinearLayout) findViewById(R.id.button_dushi);
		button_dushi.setOnClickListener(this);

		Intent intent = getIntent();
		String user = SharedPrefrenceTools.getLoginData(this);
		if (TextUtils.isEmpty(user)){
			startActivity(new Intent(this, Login_And_RegAty.class));
			finish();
			// Returning here skips askData, so no request goes out without login data.
			return;
		}
		userId = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
		id=intent.getStringExtra("id");
		askData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgReturn:
				finish();
				break;
			case R.id.button_dushi:
				// Taps before the detail has loaded do nothing.
				if(obj!=null) {
					Intent intent = new Intent(this, ReadShouyeActivity.class);
					intent.putExtra("imageAddress", obj.getImageAddress());
					intent.putExtra("userOneName", obj.getUserOneName());
					intent.putExtra("userTwoName", obj.getUserTwoName());
					intent.putExtra("content", obj.getContent());
					// The reading screen gets the production id from this activity's extra, not
					// from obj.
					intent.putExtra("readid", this.id);
					startActivity(intent);
				}
				break;

		}
	}
	@Override
	public void handleMsg(Message msg) {
		String error = msg.getData().getString("error");
		String result = msg.getData().getString("json");

		switch (msg.what) {

			// A transport error shows a toast and closes the loading dialog.
			case 200:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				ToastTools.showToast(this, "网络出错");
				break;
			case 258:
//				结束加载进度条
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				// Status from the JSON body; any value other than 200 leaves the list empty.
				int code = JsonTools.intStatus(this, result);
				if (code == 200) {
					ProductionData temp = GsonUtil.getBeanFromJson(result, ProductionData.class);
					// Only the first production is used; it is kept in obj for the read button.
					obj = temp.getData().getProduction().get(0);
					// The numeric fields arrive as strings; Integer.parseInt throws
					// NumberFormatException if any of them is not a plain integer.
					list.add(new NewWorksBean(
							obj.getUserTwoName(),
							obj.getHead(),
							obj.getContent(),
							obj.getCreateDateTime(),
							obj.getUserOneName(),
							obj.getImageAddress(),
							null,
							obj.getContenttcht(),
							Integer.parseInt(obj.getId()),
							Integer.parseInt(obj.getPraiseCount()),
							Integer.parseInt(obj.getShareCount()),
							Integer.parseInt(obj.getWorksCount()),
							Integer.parseInt(obj.getCommentCount()),
							Integer.parseInt(obj.getUseridone()),
							Integer.parseInt(obj.getUseridtwo()),
							Integer.parseInt(obj.getDingzhishi()),
							Integer.parseInt(obj.getFestival()),
							Integer.parseInt(obj.getCaptiontypeId()),
							Integer.parseInt(obj.getBackgroundImage()),
							obj.getBackgroundPicture(),
							temp.getData().getDianZan().get(0),
							temp.getData().getShouCang().get(0)
					));
					// Both flags start false, one per row, so the lists stay the same length as
					// list.
					listIsPraise.add(new BooleanBean(false));
					listIsCollect.add(new BooleanBean(false));

					// A new adapter replaces any earlier one and is given the production id.
					adapter = new ShigeXQAdp(list, this, 4, listIsPraise, listIsCollect, id);
					lv.setAdapter(adapter);
				}
				break;
		}

	}

	public void askData(){
		Map<String, String> params = new HashMap<String, String>();
		// The user id and production id go with the request; the token comes from preferences when
		// logged in.
		params.put("userid ", userId + "");
		params.put("id",id);

		if (SharedPrefrenceTools.getBolLogin(this)) {
			params.put("accessToken", SharedPrefrenceTools.getToken(this));
		} else {
			//未登录时使用模拟Token
			params.put("accessToken", "101010101010");
		}

		// 258 is the code handleMsg switches on for this reply.
		getData("POST", 258, Constant.URL_DANWORKSDETAIL, params);

	}

}
