/*
 * Shows one short-poem post and the poems paired with it: the post's fields arrive as Intent
 * extras and fill a header view placed above a list. initView fills that header, builds the
 * adapter and calls askData(1). The server reply comes back through handleMsg with code 244, or
 * 200 for a network error, and handleMsg replaces the adapter's data. Pull-to-refresh, a
 * successful return from the write screen and both adapter callbacks all reload page 1 the same
 * way.
 */
package com.cydevia.app.pho.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.adapter.ShortDongDetailShiAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.ShortPeomShiBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情
 * 
 */
public class ShortPeomDongDetailAty extends BaseAty implements View.OnClickListener,
		ShortDongDetailShiAdp.onHechengComplit, ShortDongDetailShiAdp.onFinish, SwipeRefreshLayout.OnRefreshListener {
	
	//头部
	private LinearLayout ll_want;
	/**
	 * Status text inside the header's short_pross_ll row; it moves from loading to empty, error or
	 * network-error text, and proBar is hidden whenever a final state is shown.
	 */
	private TextView zanwupeishi;
	private TextView title;
	private ImageView back;
	//图片
	private String img;
	//配诗文字
	private TextView wantpeiShi;
	//listview
	private ListView mLv;
	//头部
	private View view;
	private ProgressBar proBar;
	//登陆后返回的token
    private String token = "101010101010";
    //id
    private String sid;
    //名字
    private String nameStr;
    /**
     * Poster's id from the extras; it is passed to the adapter and the write screen, and is parsed
     * as an int when the avatar is tapped, so a non-numeric value throws NumberFormatException
     * there.
     */
    private String userId;
    private ShortDongDetailShiAdp adapter;
    /**
     * Praise flags that go with shortShi; handleMsg replaces both lists on each reply and hands
     * them to the adapter together through setData.
     */
    private List<BooleanBean> listPrais = new ArrayList<>();
    private List<ShortPeomShiBean> shortShi = new ArrayList<ShortPeomShiBean>();
    private ImageView level;
    /**
     * Only values 1 to 4 show a badge; the default 0 from a missing extra, or any other value,
     * hides it.
     */
    private int starLevel;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Floating hint that animation() fades and then hides.
     */
    private TextView xuanfu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.activity_short_peom_dong_detail_aty);
		initView();
	}
	/**
	 * 控件初始化
	 */
	private void initView(){
		animation();
		title = (TextView) findViewById(R.id.textTitle);
		title.setText("详情");
		back = (ImageView) findViewById(R.id.imgReturn);
		back.setVisibility(View.VISIBLE);
		//头部配诗
		wantpeiShi = (TextView) findViewById(R.id.short_peom_dong_detail_wantpei);
		//listview
		mLv = (ListView) findViewById(R.id.short_peom_dong_detail_lv);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.short_swipeRefreshDetail);
		swipeRefresh.setOnRefreshListener(this);//设置刷新方法
	    swipeRefresh.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_blue_dark, 
                android.R.color.holo_blue_bright, android.R.color.holo_green_light);
		// Reuses the list-item layout as the header, inflated without a parent, so its grid and
		// "want to pair" text are hidden here.
		view = LayoutInflater.from(this).inflate(R.layout.shortpeom_dongtai_item, null);
		GridView gv = (GridView) view.findViewById(R.id.short_peom_dong_gv);
		TextView peiShi = (TextView) view.findViewById(R.id.short_peom_dong_wantpei);
		peiShi.setVisibility(View.GONE);
		gv.setVisibility(View.GONE);
		
		//当前条目
		TextView name = (TextView) view.findViewById(R.id.short_peom_dongtai_name);
		TextView time = (TextView) view.findViewById(R.id.short_peom_dongtai_time);
		TextView content = (TextView) view.findViewById(R.id.short_peom_dong_content);
		ImageView head = (ImageView) view.findViewById(R.id.short_peom_dongtai_rimg);
		ImageView im = (ImageView) view.findViewById(R.id.short_peom_dongtai_tu);
		level = (ImageView) view.findViewById(R.id.short_peom_dongtai_level);
		
		ll_want = (LinearLayout)view.findViewById(R.id.short_pross_ll);
		ll_want.setVisibility(View.VISIBLE);
		zanwupeishi = (TextView)view.findViewById(R.id.zanwupeishi);
		proBar = (ProgressBar)view.findViewById(R.id.peishi_probar);
		zanwupeishi.setText("加载中。。。。");
		//获取数据
		Intent in = getIntent();
		nameStr = in.getStringExtra("name");
		String timeStr = in.getStringExtra("time");
		String contentStr = in.getStringExtra("content");
		img = in.getStringExtra("img");
		String headStr = in.getStringExtra("head");
		String thirdHead = in.getStringExtra("thirdHead");
		userId = in.getStringExtra("userId");
		sid = in.getStringExtra("sid");//获取用户诗词id
		starLevel = in.getIntExtra("level", 0);
		// Example: a level extra of 3 shows the sun drawable, and 4 shows tou_new_two.
		if (starLevel == 1) {
			level.setVisibility(View.VISIBLE);
			level.setImageResource(R.drawable.tou_star);
		} else if (starLevel == 2) {
			level.setVisibility(View.VISIBLE);
			level.setImageResource(R.drawable.tou_moon);
		} else if (starLevel == 3) {
			level.setVisibility(View.VISIBLE);
			level.setImageResource(R.drawable.tou_sun);
		} else if (starLevel == 4) {
			level.setVisibility(View.VISIBLE);
			level.setImageResource(R.drawable.tou_new_two);
		} else {
			level.setVisibility(View.GONE);
		}
		// When logged in, the saved token replaces the default, so askData sends it as
		// accessToken.
		if (SharedPrefrenceTools.getBolLogin(ShortPeomDongDetailAty.this)) {
			//已经登陆获取到当前登陆用户的token
			token = SharedPrefrenceTools.getToken(ShortPeomDongDetailAty.this);
		}
		name.setText(nameStr);
		time.setText(timeStr);
		content.setText(contentStr);
		// An empty avatar path, or one that is just "/", uses the thirdHead value as the full URL;
		// any other path is appended to Constant.URL_BASE.
		if (TextUtils.isEmpty(headStr) || headStr.equals("/")) {
			LoadImage.LoadPic(thirdHead, head, false);
		} else {
			LoadImage.LoadPic(Constant.URL_BASE + headStr, head, false);
		}
		
		// The image loads only when a path exists; the same raw path also goes to the adapter and
		// the write screen.
		if (!TextUtils.isEmpty(img)) {
			LoadImage.LoadPic(Constant.URL_BASE + img, im, false);
		}
		String loginData = SharedPrefrenceTools.getLoginData(ShortPeomDongDetailAty.this);
		// The logged-in user's name is parsed from the stored login data and passed to the
		// adapter.
		UserBean us = JsonTools.otherUserInfor(ShortPeomDongDetailAty.this, loginData);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		mLv.addHeaderView(view);
		adapter = new ShortDongDetailShiAdp(ShortPeomDongDetailAty.this, shortShi, userId, img, us.getName(), listPrais);
		adapter.setOnHecheng(ShortPeomDongDetailAty.this);
		adapter.setOnFinisth(ShortPeomDongDetailAty.this);
		mLv.setAdapter(adapter);
		//求请求数据
		askData(1);
		//事件
		wantpeiShi.setOnClickListener(this);
		back.setOnClickListener(this);
		head.setOnClickListener(this);
	}
	private void animation() {
		xuanfu = (TextView) findViewById(R.id.tv_xuanfu_poem_short);
		xuanfu.setVisibility(View.VISIBLE);
		// Fades from full to half opacity over 7000 ms, and the end callback then removes the view
		// from the layout.
		Animation in = new AlphaAnimation(1.0f, 0.5f);
		in.setDuration(7000);
		xuanfu.startAnimation(in);
		in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				xuanfu.setVisibility(View.GONE);
			}
		});

	}
	/**
	 * 请求数据
	 * @param page
	 */
	public void askData(int page) {
		Map<String,String> map = new HashMap<String,String>();
		// Every request asks for page 1 only; the post id is sent as "id" together with the token.
		map.put("id", ""+sid);
		map.put("accessToken", token);
		map.put("pageNum", ""+ page);
		// Request code 244 is the case that handleMsg matches to parse the reply.
		getData("POST", 244, Constant.URL_SHORTDONGSHI, map);
	}

	@Override
	public void handleMsg(Message msg) {
		Bundle bundle = msg.getData();
		String jsonStr = bundle.getString("json");
		// The refresh spinner is stopped first, so it ends for every outcome, errors included.
		swipeRefresh.setRefreshing(false);
		switch (msg.what) {
		case 200:
			//网络出错
			proBar.setVisibility(View.GONE);
			zanwupeishi.setText("网络出错");
			break;
		case 244:	//请求数据
			// Status 200 loads the data and 1001 shows an error; any other status leaves the
			// loading text as it is.
			int intStatus = JsonTools.intStatus(ShortPeomDongDetailAty.this, jsonStr);
			if (intStatus == 200) {
				//请求成功
				shortShi = JsonTools.getShortShi(jsonStr);
				// An empty result keeps the status row with the "none yet" text; otherwise the
				// whole row, text and progress bar included, is hidden.
				if (shortShi.size() == 0) {
					proBar.setVisibility(View.GONE);
					zanwupeishi.setText("暂无配诗");
				} else {
					ll_want.setVisibility(View.GONE);
				}
				listPrais = JsonTools.getBooleanValue("listpraisr", jsonStr);
				adapter.setData(shortShi, listPrais);
			} else if (intStatus == 1001) {
				proBar.setVisibility(View.GONE);
				zanwupeishi.setText("错误");
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgReturn://返回
			finish();
			break;
		case R.id.short_peom_dong_detail_wantpei:
			//配诗
			if (SharedPrefrenceTools.getBolLogin(ShortPeomDongDetailAty.this)) {
				//已经登陆
				Intent in = new Intent(this, WriteShortPeomAity.class);
				in.putExtra("id", sid);
				in.putExtra("userId", userId);
				in.putExtra("imageAddress", img);
				in.putExtra("name", nameStr);
				// Request code 1 is checked in onActivityResult to trigger a reload.
				startActivityForResult(in, 1);
			} else {
				//提示登陆
				ShowDialogTools.showDengLu(ShortPeomDongDetailAty.this);
			}
			break;
		case R.id.short_peom_dongtai_rimg:
			//查看用户信息
			Intent in = new Intent(this, OtherPersonInforAty.class);
			in.putExtra("userId", Integer.parseInt(userId));
			startActivity(in);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1 together with request code 1 counts as a finished poem; a cancel
		// or any other code skips the reload.
		if (resultCode == 1 && requestCode == 1) {
			//配诗完成
			askData(1);
		}
	}
	/**
	 * The adapter calls this after a merge finishes, so the list is fetched again from page 1.
	 */
	@Override
	public void onHecheng() {
		//合诗完成，从新请求数据
		askData(1);
	}
	/**
	 * The adapter can close this screen through this callback.
	 */
	@Override
	public void onFinishShi() {
		//关闭当前页
		finish();
	}
	@Override
	public void onRefresh() {
		// Pull-to-refresh also reloads only page 1; handleMsg stops the spinner when the reply
		// arrives.
		askData(1);
	}

}
