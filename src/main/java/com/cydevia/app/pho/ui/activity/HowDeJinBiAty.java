/*
 * Shows a static screen on how to earn coins and, on tap, forwards the invitation code it received
 * to the invite-a-friend screen. No requests are issued, so handleMsg has nothing to do.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.MyCoinBean;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class HowDeJinBiAty extends BaseAty implements View.OnClickListener{

	private TextView textTitle, titl, cont;
	private ImageView imgReturn;
	private Resources resources;
	private ProgressDialog dialog;
	private List<MyCoinBean> list = new ArrayList<>();
	private String yaoqingma;
	private TextView yao_tv;
	/**
	 * requestWindowFeature must be called before setContentView, or Android throws when the window
	 * feature is requested after content exists.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resources = getResources();
		setContentView(R.layout.how_jifen_layout);
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		Intent intent = getIntent();
		// The code may be null if the starting intent lacks the extra; it is passed on unchanged
		// and the next screen handles that case.
		yaoqingma = intent.getStringExtra("yaoqingma");
		imgReturn = (ImageView)findViewById(R.id.imgReturn);
		textTitle = (TextView)findViewById(R.id.textTitle);
		textTitle.setText(resources.getString(R.string.my_coin_howotain));
		textTitle.setVisibility(View.VISIBLE);
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(this);
		yao_tv = (TextView) findViewById(R.id.how_dejifen_yao);
		yao_tv.setOnClickListener(this);
	}


	/**
	 * This screen never sends requests, so no messages arrive to handle.
	 */
	@Override
	public void handleMsg(Message msg) {

	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.imgReturn:
				finish();
				break;
			case R.id.how_dejifen_yao:
				intent = new Intent(HowDeJinBiAty.this, HowYaoFriendAty.class);
				// The next screen uses this extra to decide whether it must fetch the code itself.
				intent.putExtra("yaoqingma", yaoqingma);
				startActivity(intent);
				break;
		}
	}
}
