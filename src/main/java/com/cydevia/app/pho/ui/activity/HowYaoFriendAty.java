/*
 * Shows the user's invitation code and opens a share screen carrying it. When the code arrives
 * with the intent it is shown directly. Otherwise askYao posts the access token with message code
 * 248, and handleMsg stores and displays the code from the reply. ma_tv is assigned before askYao
 * is called because the reply handler writes to it.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class HowYaoFriendAty extends BaseAty {
	private Resources resources;
	private int userId;
	private TextView ma_tv;
	private String yaoqingma;
	private ImageView share;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is removed before setContentView, as Android requires.
		setContentView(R.layout.how_yao_friend);
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		resources = getResources();
		Intent intent = getIntent();
		yaoqingma = intent.getStringExtra("yaoqingma");
		TextView textTitle = (TextView)findViewById(R.id.textTitle);
		textTitle.setText(resources.getString(R.string.how_invite_friend));
		ma_tv = (TextView) findViewById(R.id.how_yao_friend_ma);
		// TextUtils.isEmpty treats both a missing (null) extra and an empty string as "no code",
		// and either one triggers a fetch.
		if (TextUtils.isEmpty(yaoqingma)) {
			askYao();
		}else{
			ma_tv.setText(yaoqingma);
		}
		share = (ImageView) findViewById(R.id.txtMessage);
		share.setImageResource(R.drawable.how_yao_share);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent1 = new Intent(HowYaoFriendAty.this,InviteAty.class);
				// The field is read when the button is clicked, so a code fetched after onCreate
				// is the one passed on.
				intent1.putExtra("yaoqingma",yaoqingma);
				startActivity(intent1);
			}
		});
		ImageView imgReturn = (ImageView)findViewById(R.id.imgReturn);
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void askYao() {
		// Without a login, this fixed literal token is sent instead of a stored one.
		String accessToken = "101010101010";
		if (SharedPrefrenceTools.getBolLogin(this)) {
			accessToken = SharedPrefrenceTools.getToken(HowYaoFriendAty.this);
		}
		Map<String, Object> ma = new HashMap<>();
		ma.put("accessToken",accessToken);
		// The code 248 must match the case in handleMsg that reads the reply.
		getData("POST", 248, Constant.URL_GETYAOQINGMA, ma);
	}

	@Override
	public void handleMsg(Message msg) {
		Bundle inte = msg.getData();
		String json = inte.getString("json");
		switch (msg.what) {
			// Message code 200 is answered only with a network-check toast, and the code shown
			// does not change.
			case 200:
				ToastTools.showToast(this, "请检查网络");
				break;
			case 248:
				// The fetched code replaces the field, so later share taps forward it.
				yaoqingma = JsonTools.getYaoQingMa(json);
				ma_tv.setText(yaoqingma);
				break;
		}
	}
}
