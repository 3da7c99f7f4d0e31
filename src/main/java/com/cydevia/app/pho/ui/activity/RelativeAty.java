/*
 * Shows the about-us page as a swipeable row of images fetched from the server. onCreate sets the
 * title and back button, installs an adapter with no pages and calls askDat, which posts to the
 * about endpoint with request code 257. handleMsg builds one ImageView per returned path and swaps
 * in a new PictureAdapter. Umeng session tracking is paired in onResume and onPause.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.PictureAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 图片资源播放模式的软件介绍
 * 
 */
public class RelativeAty extends BaseAty {

	private PictureAdapter adapter;
	private ViewPager viewPagerRel;// 循环播放图片
	private Resources resources;
	private TextView textTitle;
	private ImageView imgReturn;
	private View[] views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relative);
		//设置沉浸模式
		new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		resources = getResources();

		viewPagerRel = (ViewPager) findViewById(R.id.viewPagerRel);
		imgReturn = (ImageView) findViewById(R.id.imgReturn);
		textTitle = (TextView) findViewById(R.id.textTitle);
		imgReturn.setVisibility(View.VISIBLE);
		textTitle.setText(resources.getString(R.string.help_about_us));
		imgReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 数字图片资源的列表
		List<Integer> list = new ArrayList<Integer>();
		// The list is empty, so views has length 0 and the pager starts with no pages until the
		// response arrives.
		views = new View[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(RelativeAty.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(list.get(i));
			views[i] = imageView;
		}
		adapter = new PictureAdapter(views);
		viewPagerRel.setAdapter(adapter);
		askDat();
	}

	/**
	 * 进行网络请求
	 */
	private void askDat() {

		Map<String, Object> map = new HashMap<String, Object>();
		// A logged-in user sends the stored token; otherwise a fixed token string is sent so the
		// request is still made.
		if (SharedPrefrenceTools.getBolLogin(RelativeAty.this)) {
			map.put("accessToken", SharedPrefrenceTools.getToken(RelativeAty.this));
		} else {

			map.put("accessToken", "101010101010");
		}
		// 257 is the request code that handleMsg matches to this response.
		getData("POST", 257, Constant.URL_ABOUT_ME, map);

	}

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");

		switch (msg.what) {
		// A what of 200 signals a network failure, which is separate from the JSON status 200
		// checked below.
		case 200: //网络错误

			ToastTools.showToast(RelativeAty.this, "请检查网络");

			break;
		case 257:

			// Any other status leaves the current pages in place.
			if (JsonTools.intStatus(this, json) == 200) {

				List<String> lists = JsonTools.getAboutUs(json);

				views = new View[lists.size()];
				for (int i = 0; i < lists.size(); i++) {

					ImageView imageView = new ImageView(RelativeAty.this); // 滑动查看照片
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setPadding(0, 10, 0, 10);
					// Each path is appended to URL_BASE; for example, two returned paths give two
					// pages, each padded 10 px at top and bottom.
					LoadImage.LoadPic(Constant.URL_BASE + lists.get(i),
							imageView, true);
					views[i] = imageView;
				}
				adapter = new PictureAdapter(views);
				viewPagerRel.setAdapter(adapter);

			}

			break;

		}

	}

	@Override
	protected void onResume() { //下面两个方法用于统计界面的时间,背景
		super.onResume();
		// These two calls must stay paired so each visit's time is counted.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
