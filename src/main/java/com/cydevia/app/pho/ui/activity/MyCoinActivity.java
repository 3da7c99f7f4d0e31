/*
 * Shows the user's coin balance, sign-in count and per-type coin history, lets the user sign in
 * once a day with a flip animation on the sign image, and opens the exchange screen. onCreate
 * builds the views, shows a progress dialog and posts the coin-detail request. initView also asks
 * the server whether today's sign-in is done, passing code 2 to getData, while a sign-in passes
 * code 1; handleMsg switches on those same codes. A successful sign-in, or a return from the
 * exchange screen, re-runs initData to reload the balance and list. The click handler reads
 * isSignFlag and coinNum, which the network replies set, to block a second sign-in and to gate
 * exchanges.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.MyCoinBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

public class MyCoinActivity extends BaseAty implements View.OnClickListener {
	/**
	 * @Fields titleTv : 标题
	 */
	private TextView titleTv;
	/**
	 * Cached in initView and used for the title text and the tab colours in onClick.
	 */
	private Resources resources;
	/**
	 * @Fields backIv :返回
	 */
	private ImageView backIv;
	/**
	 * Read from shared preferences in initView, which onCreate runs before initData, so the
	 * coin-detail request always has it set.
	 */
	private String userToken;
	/**
	 * @Fields myCoinNumber : 我的金币个数
	 */
	private TextView myCoinNumber;
	/**
	 * @Fields myCoinSignCount : 我的签到次数
	 */
	private TextView myCoinSignCount;
	/**
	 * @Fields signIv:签到
	 */
	private ImageView signIv;
	/**
	 * @Fields detailRb : 详情、商城
	 */
	private RadioButton detailRb, shopRb;
	private LinearLayout shopLayout;
	private ListView coinDetailListview;
	private coinDetaiAdapter adapter;
	private TextView howObtainCoin;
	private TextView coinExchangeA, coinExchangeB;
	/**
	 * Rebuilt from scratch on every successful coin-detail reply, so a refresh replaces the list
	 * rather than appending to it.
	 */
	private List<MyCoinBean> myCoins;
	/**
	 * @Fields coinNum :用户金币个数
	 */
	private int coinNum;
	/**
	 * Taken from the launching intent and only passed on to HowDeJinBiAty.
	 */
	private String yaoqingma;
	private ProgressDialog dialog;
	/**
	 * 动画中心点
	 */
	private float centerX;
	/**
	 * Fixed at 45dp converted to pixels in anim(), not taken from the measured height.
	 */
	private int centerY;
	/**
	 * @Fields isSignFlag :是否签到
	 */
	private boolean isSignFlag = false;

	/**
	 * initView must run before initData, because initData's reply writes into the views that
	 * initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_coin_layout);
		/**
		 * @Fields bar 状态栏
		 */
		UltimateBar bar = new UltimateBar(this);
		bar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		initView();
		/*初始化对话框*/
		dialog = new ProgressDialog(this);
		dialog.setMessage("数据加载中");
		dialog.show();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		RequestParams p = new RequestParams(Constant.URL_COINDETAIL);
		p.addBodyParameter("accessToken", userToken);
		x.http().post(p, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				try {
					Log.i("info", "金币明细" + result);
					JSONObject obje = new JSONObject(result);
					int statu = obje.getInt("status");
					// Only status 200 updates the screen; any other status, or a JSONException,
					// leaves the previous values shown, although the dialog is already dismissed.
					if (statu == 200) {
						JSONObject data = obje.getJSONObject("data");
						// Fills coinNum, which stays 0 until this first reply, so both exchange
						// buttons refuse until the data has loaded.
						coinNum = data.getInt("sumjf");
						JSONArray jifen = data.getJSONArray("jifen");
						myCoins = new ArrayList<MyCoinBean>();
						for (int i = 0; i < jifen.length(); i++) {
							MyCoinBean myBean = new MyCoinBean();
							JSONObject json = jifen.getJSONObject(i);
							myBean.setCount(json.getInt("count"));
							myBean.setNumber(json.getInt("number"));
							myBean.setType(json.getString("type"));
							myCoins.add(myBean);
						}
						myCoinNumber.setText(coinNum + "");
						// The sign-in count is the number field of the first jifen entry, so this
						// expects the array to have at least one element; get(0) on an empty list
						// throws IndexOutOfBoundsException, which the JSONException catch does not
						// handle.
						myCoinSignCount.setText(myCoins.get(0).getNumber() + "");
						// A new adapter is set on each reply instead of notifying the old one.
						adapter = new coinDetaiAdapter(MyCoinActivity.this,
								myCoins);
						coinDetailListview.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		resources = getResources();
		yaoqingma = getIntent().getStringExtra("yaoqingma");
		titleTv = (TextView) findViewById(R.id.textTitle);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(resources.getString(R.string.my_coin));
		backIv = (ImageView) findViewById(R.id.imgReturn);
		backIv.setVisibility(View.VISIBLE);
		backIv.setOnClickListener(this);
		userToken = SharedPrefrenceTools.getToken(MyCoinActivity.this);
		myCoinNumber = (TextView) findViewById(R.id.my_coin_number);
		myCoinSignCount = (TextView) findViewById(R.id.my_coin_signcount);
		signIv = (ImageView) findViewById(R.id.my_coin_sign_img);
		signIv.setOnClickListener(this);
		detailRb = (RadioButton) findViewById(R.id.my_coin_detail_rb);
		shopRb = (RadioButton) findViewById(R.id.my_coin_shop_rb);
		detailRb.setOnClickListener(this);
		shopRb.setOnClickListener(this);
		coinDetailListview = (ListView) findViewById(R.id.my_coin_listview);
		shopLayout = (LinearLayout) findViewById(R.id.my_coin_shop);
		howObtainCoin = (TextView) findViewById(R.id.my_coin_howobtain);
		howObtainCoin.setOnClickListener(this);
		coinExchangeA = (TextView) findViewById(R.id.my_coin_exchange_onehundred);
		coinExchangeB = (TextView) findViewById(R.id.my_coin_exchange_fivehundred);
		coinExchangeA.setOnClickListener(this);
		coinExchangeB.setOnClickListener(this);

		/*获取是否签到*/
		Map<String, Object> datas = new HashMap<String, Object>();
		String u = SharedPrefrenceTools.getToken(this);
		datas.put("accessToken", u);
		Log.i("info", "usertoken:" + u);

		// Offline, an empty message with what 200 is sent; it carries no json, so handleMsg
		// returns at its empty check.
		if (HttpTools.isHasNet(MyCoinActivity.this)) {
			getData("POST", 2, Constant.URL_ISSIGN, datas);
		} else {
			handler.sendEmptyMessage(200);
		}
	}

	/**
	 * 签到动画
	 */

	private void anim() {
		// 设定中心点,这里使用一半的宽高来定义中心点.调用这个View的getWidth()或getHeight()的时候，必须要等到这个View控件完全显示的时候才生效，所以先手动测量。
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		signIv.measure(w, h);
		// Rotation pivot X is half the measured width, e.g. a 90px-wide image gives 45.0.
		centerX = signIv.getMeasuredWidth() / 2f;
		centerY = SystemTools.dipTopx(this, 45);
		// 构造动画
		com.cydevia.app.pho.ui.custom.Rotate3dAnimation rotation = new com.cydevia.app.pho.ui.custom.Rotate3dAnimation(
				0, 90, centerX, centerY, 310.0f, false);

		// The first half turns 0 to 90 degrees over 800 ms, leaving the image edge-on so the image
		// swap in DisplayNextView is not seen.
		rotation.setDuration(800);
		// Keeps the view at 90 degrees after the first half ends, so the old image does not flash
		// back before the second half starts.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView());

		// 开始执行这个动画中的动作
		signIv.startAnimation(rotation);
	}

	/**
	 * Listener for the first half: when it ends, it swaps in the signed image and runs a
	 * 270-to-360 degree turn around the same centre.
	 */
	private class DisplayNextView implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			signIv.setImageResource(R.drawable.myjifen_yiqiandao);
			com.cydevia.app.pho.ui.custom.Rotate3dAnimation rotation;
			// Second half of the rotation with the signed image
			rotation = new com.cydevia.app.pho.ui.custom.Rotate3dAnimation(270, 360, centerX,
					centerY, 310.0f, false);

			rotation.setDuration(800);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());

			signIv.startAnimation(rotation);
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgReturn:
			finish();
			break;
		case R.id.my_coin_sign_img:
			// isSignFlag is set only by a sign-in or sign-check reply; if the check has not
			// answered yet, a tap sends a sign request, and a 2204 reply then sets the flag.
			if (isSignFlag) {
				ToastTools.showToast(this, "今天已经签过到了哦");
			} else {
				// The animation starts before the server answers, so it runs whatever the sign-in
				// result turns out to be.
				anim();
				getSignData();
			}
			break;
		case R.id.my_coin_detail_rb:
			// The two tabs swap colours and show either the history list or the shop layout, never
			// both.
			detailRb.setBackgroundColor(resources.getColor(R.color.maingreen));
			shopRb.setBackgroundColor(resources.getColor(R.color.white));
			detailRb.setTextColor(getResources().getColor(
					R.color.white));
			shopRb.setTextColor(getResources().getColor(
					R.color.black));
			coinDetailListview.setVisibility(View.VISIBLE);
			shopLayout.setVisibility(View.GONE);
			break;
		case R.id.my_coin_shop_rb:
			shopRb.setBackgroundColor(resources.getColor(R.color.maingreen));
			detailRb.setBackgroundColor(resources.getColor(R.color.white));
			shopRb.setTextColor(getResources().getColor(
			R.color.white));
			detailRb.setTextColor(getResources().getColor(
					R.color.black));
			shopLayout.setVisibility(View.VISIBLE);
			coinDetailListview.setVisibility(View.GONE);
			break;
		case R.id.my_coin_howobtain:
			/*01 如何获得金币*/
			Intent howJBi = new Intent(this,HowDeJinBiAty.class);
			howJBi.putExtra("yaoqingma", yaoqingma);
			startActivity(howJBi);
			break;
		case R.id.my_coin_exchange_onehundred:
			/*
			 * 100金币流量兑换
			 */
			if (coinNum >= 200) {
				Intent intent100 = new Intent(this,
						MyCoinExchangeActivity.class);
				intent100.putExtra("amount", "100");
				// Request code 1 is the case onActivityResult handles by reloading the coin data.
				startActivityForResult(intent100, 1);
			} else {
				ToastTools.showToast(this, "您的积分不够哦！");
			}

			break;
		case R.id.my_coin_exchange_fivehundred:
			/*
			 * 500金币流量兑换
			 */
			ToastTools.showToast(this, "600积分的兑换");
			// The 500 option needs at least 600 coins; the preceding toast appears before this
			// check on every tap.
			if (coinNum >= 600) {
				Intent intent500 = new Intent(this,
						MyCoinExchangeActivity.class);
				intent500.putExtra("amount", "500");
				startActivityForResult(intent500, 1);
			} else {
				ToastTools.showToast(this, "您的积分不够哦！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result intent triggers a refresh; the exchange screen returns one only
		// after a status 200 order, so leaving it with back changes nothing here.
		if (data != null) {
			switch (requestCode) {
			case 1:
				// Placeholder shown until the reloaded balance arrives from initData.
				myCoinNumber.setText("--");
				initData();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 签到
	 */
	private void getSignData() {
		Map<String, Object> datas = new HashMap<String, Object>();
		// Uses the token cached by initView, whereas the sign-check request in initView reads it
		// from preferences again.
		String u = userToken;
		datas.put("accessToken", u);
		Log.i("info", "usertoken:" + u);

		if (HttpTools.isHasNet(getApplicationContext())) {
			getData("POST", 1, Constant.URL_SIGN, datas);
		} else {
			handler.sendEmptyMessage(200);
		}
	}

	@Override
	public void handleMsg(Message message) {
		// The reply JSON is read from the message bundle under "json"; messages without it are
		// ignored.
		String jsonStr = message.getData().getString("json");
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		switch (message.what) {
		// Reply to a sign-in: 200 reloads the data, sets the flag and stores the first ten
		// characters of SystemTools.getNowTime() as signDate; 2204 sets the flag and date without
		// a toast; any other status leaves the flag false so the user can try again.
		case 1:
			int status = JsonTools.intStatus(this, jsonStr);
			if (status == 200) {
				initData();
				isSignFlag = true;
				SharedPrefrenceTools.saveStringSP(MyCoinActivity.this, "signDate", SystemTools.getNowTime()
						.substring(0, 10));
				ToastTools.showToast(this, "今日签到成功");
			} else if (status == 2204) {
				isSignFlag = true;
				SharedPrefrenceTools.saveStringSP(MyCoinActivity.this, "signDate", SystemTools.getNowTime()
						.substring(0, 10));
			} else {
				ToastTools.showToast(this, "签到失败");
			}
			break;
		case 2:
			int status2 = JsonTools.intStatus(this, jsonStr);
			// Reply to the sign-in check: only 2204 shows the signed image and sets the flag; any
			// other status, 200 included, shows the unsigned image.
			if (status2 == 2204) {
				signIv.setImageResource(R.drawable.myjifen_yiqiandao);
				isSignFlag = true;
			} else {
				signIv.setImageResource(R.drawable.jifen_weiqiandao);
			}
			break;
		default:
			break;
		}
	}

	/******************
	 * 自定义适配器
	 ******************/
	class coinDetaiAdapter extends BaseAdapter {
		/**
		 * Holds the list passed in by initData; the adapter reads it directly.
		 */
		private List<MyCoinBean> coinDatas;
		private Context context;
		private LayoutInflater mInflater;

		/**
		 * 金币明细适配器
		 */
		public coinDetaiAdapter(Context context, List<MyCoinBean> coinDetails) {
			this.context = context;
			this.coinDatas = coinDetails;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return coinDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return coinDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder h = null;
			// A new row inflates the item layout once and caches its three TextViews in a
			// ViewHolder tag, and recycled rows reuse that tag.
			if (convertView == null) {
				h = new ViewHolder();
				// Inflating with a null parent drops any layout params on the item's root view.
				convertView = mInflater.inflate(
						R.layout.my_coin_detail_listview_item, null);
				h.coinType = (TextView) convertView
						.findViewById(R.id.my_coin_detail_typename);
				h.coinCount = (TextView) convertView
						.findViewById(R.id.my_coin_detail_count);
				h.coinPerCount = (TextView) convertView
						.findViewById(R.id.my_coin_detail_percount);

				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}
			h.coinType.setText(coinDatas.get(position).getType());
			// For an entry with type "签到", number 3 and count 5, the row shows "签到", "3次" and
			// "+5".
			h.coinCount.setText(coinDatas.get(position).getNumber() + "次");
			h.coinPerCount.setText("+" + coinDatas.get(position).getCount());

			return convertView;
		}

		class ViewHolder {
			private TextView coinType;
			private TextView coinCount;
			private TextView coinPerCount;
		}
	}

}
