/*
 * Loads one production by the "id" extra and shows it as a single row in a ListView through
 * ShigeXQAdp. initView needs stored login data; without it the login screen opens and this
 * activity finishes before any request is sent. askData posts the request under code 258. When
 * handleMsg sees status 200, it builds a NewWorksBean from the first returned production, adds
 * matching false praise and collect flags, and sets a fresh adapter.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.Login_And_RegAty;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.gsonbean.ProductionData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class ShigePaihangActivity extends BaseAty  implements View.OnClickListener{

	private ImageView btn_back;

	/**
	 * Rows for the adapter; each successful reply adds one.
	 */
	private List<NewWorksBean> list ;
	private int userId;
	private String id;

	private ShigeXQAdp adapter;
	/**
	 * Per-row praise flags kept at the same index as list; listIsCollect follows the same rule.
	 */
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before initText and initView look up their views.
		setContentView(R.layout.mon_rank_details);
		UltimateBar ultimateBarleft=new UltimateBar(this);
		ultimateBarleft.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
		initText("详情");
		initView();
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

		Intent intent = getIntent();
		String user = SharedPrefrenceTools.getLoginData(this);
		if (TextUtils.isEmpty(user)){
			startActivity(new Intent(this, Login_And_RegAty.class));
			finish();
			// Returning here skips askData, so no request goes out without login data.
			return;
		}
		// Parsed from the same stored login data checked above.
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


		}
	}
	@Override
	public void handleMsg(Message msg) {
		String error = msg.getData().getString("error");
		String result = msg.getData().getString("json");

		switch (msg.what) {

			// Network-error reply; the list is left unchanged.
			case 200:

				ToastTools.showToast(this, "网络出错");
				break;
			case 258:
				// Status from the JSON body; any value other than 200 leaves the screen empty.
				int code=JsonTools.intStatus(this, result);
				if(code==200){
					ProductionData temp=GsonUtil.getBeanFromJson(result,ProductionData.class);
					// Only the first production and the first like and collect entries are used.
					ProductionData.ProductionObject obj=temp.getData().getProduction().get(0);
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
					adapter=new ShigeXQAdp(list,this,4,listIsPraise,listIsCollect,id);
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
