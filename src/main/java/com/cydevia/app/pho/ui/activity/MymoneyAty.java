/*
 * Shows the wallet screen with three images that Glide loads from fixed URLs; tapping the first or
 * third image opens GolddiamondAty or RosediamondAty. onCreate registers the activity with
 * ActivityCollector and onDestroy removes it. The userId extra is read after the views and
 * listeners are set up, which works because only the click handler reads it.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.ActivityCollector;

import org.zackratos.ultimatebar.UltimateBar;

/**
 *  我的钱包 
 */
public class MymoneyAty extends BaseAty implements View.OnClickListener {
	
	private int userId;
	private Resources resources;
	private TextView textTitle;
	private RelativeLayout rl_gray;
	private RelativeLayout rl_yellow;
	private ImageView img_wenzhi;
	private ImageView re_one;
	private ImageView re_two;
	private ImageView re_three;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			UltimateBar ultimateBar = new UltimateBar(this);
			ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.c_ed));

		}
		setContentView(R.layout.my_purse); 
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.c_ed));
		// Paired with removeActivity in onDestroy.
		ActivityCollector.addActivity(this);
		initview();
		initListener();
		Intent intent = getIntent();
		// A missing extra gives 0, and the purchase screens then get no userId extra at all.
		userId = intent.getIntExtra("userId", 0);
	}

	private void initListener() {
		// Only the first and third images get this listener; the back icon is wired in initview.
		re_one.setOnClickListener(this);
		re_three.setOnClickListener(this);
	}

	private void initview() {
		resources = getResources();
		textTitle = (TextView) findViewById(R.id.textTitle);
		re_one = (ImageView) findViewById(R.id.re_one);
		Glide.with(this).load("http://media.example/uploadPath/pho/writephoto/jewel.png").asBitmap().into(re_one);
		re_three = (ImageView) findViewById(R.id.re_three);
		Glide.with(this).load("http://media.example/uploadPath/pho/writephoto/rose.png").asBitmap().into(re_three);
		img_wenzhi = (ImageView) findViewById(R.id.img_wenzhi);
		Glide.with(this).load("http://media.example/uploadPath/pho/writephoto/word.png").asBitmap().into(img_wenzhi);
		findViewById(R.id.imgReturn).setOnClickListener(this);
		textTitle.setText(R.string.caifuzhongxin);
 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

	@Override
	public void handleMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgReturn:
			finish();
			break;
		case R.id.textTiRg:
			Intent intent6 = new Intent(this, DuihuanAty.class);
			startActivity(intent6);

			break;
		case R.id.re_one:
			// The analytics event is logged before the purchase screen starts.
			MobclickAgent.onEvent(this, "android_weinixieshi_goumaizuanshi_click");

			Intent intent2 = new Intent(this, GolddiamondAty.class);
			if (userId != 0) {
				intent2.putExtra("userId", userId);
			}
			startActivity(intent2);
			break;
		case R.id.re_three:
			MobclickAgent.onEvent(this, "android_weinixieshi_goumaimeigui_click");

			Intent intent4 = new Intent(this, RosediamondAty.class);
			if (userId != 0) {
				intent4.putExtra("userId", userId);
			}
			startActivity(intent4);
			break;
		}

	}

}
