/*
 * Shows one user's profile page, either another user's or the signed-in user's own, and lets the
 * viewer follow or unfollow that user and open that user's related lists. onCreate sets the
 * layout, tints the status bar and registers a receiver that closes the page on a fixed action.
 * initView binds the views and may pre-fill the header from intent extras. It then sets isMe by
 * comparing the intent's userId with the logged-in id, and starts a profile request and a friend
 * check. Profile, follow and unfollow replies come back through handleMsg, keyed by what codes
 * 222, 225 and 226. onClick then reads bean, userId, isMe and isfriend, which those replies fill
 * in.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.poems.PoemsActivity;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * A single onClick serves every view that initView registers, and it switches on the view id.
 */
public class OtherPersonInforAty extends BaseAty implements View.OnClickListener{
	/**
	 * Loading dialog created and shown in initView, then dismissed by the first reply that reaches
	 * handleMsg.
	 */
	private Dialog dia;

	private ImageView imageReturn;
	private ImageView roundImgOne,imgPerSex,guan_img,hechengzp_img;
	private LinearLayout guan_ll,fan_ll;
	private Button imgFollowsOther;
	private TextView txtFollow,txtFans,txtCollect,txtPublish,txtWorksdushi,txtPoems,txtWorks,txtPerName,shizuo_sx_poems;
	private ImageView shizuo_sx_img;
	/**
	 * accessToken comes from preferences when logged in, otherwise from a fixed string; every
	 * request this page sends carries it.
	 */
	private String accessToken,headUrl;
	private RelativeLayout relCollect;
	private RelativeLayout relCom;
	private RelativeLayout relMyGold;
	private RelativeLayout relSendPoem;//给他写诗
	private RelativeLayout relWorks;
	
	private ImageView starIv;//等级图标
	
	private TextView tThree;
	private TextView tFour;
	private TextView tFive;
	private TextView tSix;
	private TextView tv_gold;
	private ImageView yipingtb_img,shouchang_zpimg,fabu_meitu_img,dushi_img,shizuo_img;
	private RelativeLayout yiping;
	private TextView yipingnum,tv_read_work;
	private RelativeLayout shizuo_sx_rl;
	private ProgressDialog dialog;
	/**
	 * Logged-in user's id; it stays 0 when nobody is logged in, so an intent without userId
	 * (defaulting to 0) still matches it at the yiping check.
	 */
	private int id;
	private RelativeLayout dushi_rl;
	private ImageView sex_bg;
	private TextView dushi_tv;
	/**
	 * Level from the profile reply, raised to 4 for accounts younger than 30 days; passed on to
	 * MyWorksAty as "sever".
	 */
	private int starlevel;
	private boolean isMe;
	private RelativeLayout mRlYuanchuang,mRlShoucang;
	private TextView mTvYuanchuangCount,mTvShoucangCount;
	/**
	 * Written by the isFriend callback and false until that reply arrives; it gates the
	 * relSendPoem click.
	 */
	private boolean isfriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personfragment);
		UltimateBar ultimateBar=new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.black));//设置颜色
		// res must be set before initView, because initView reads label strings through it.
		res = getResources();
		initView();
		//注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.yizu.app.app");
		// Any broadcast with this action, sent from elsewhere in the app, closes this page;
		// onDestroy unregisters the receiver.
		registerReceiver(myBroadcast, intentFilter);

	}

	private static final String TAG_STRING_ONE = "com.yizu.app.app";
	/////调用广播，关闭activity
	BroadcastReceiver myBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Header values copied from the intent when xbiaoji is 1; onClick forwards them to
	 * Duguo_shi_Activity for the dushi_rl row.
	 */
	private int xbiaoji;
	private String xname;
	private String xhead;
	private String xthirehead;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销相关操作
		if(myBroadcast != null){
			unregisterReceiver(myBroadcast);
		}
	}

	//初始化控件
	private void initView() {
		// Shown before the requests start, so the user sees progress until handleMsg gets a reply.
		dia = DialogFactoryTools.createProDialog(this, "正在加载...");
		dia.show();
		relMyGold = (RelativeLayout) findViewById(R.id.relMyGold);
		relMyGold.setOnClickListener(this);
		roundImgOne = (ImageView) findViewById(R.id.roundImgOne);
		imgPerSex = (ImageView) findViewById(R.id.imgPerSex);
		starIv = (ImageView) findViewById(R.id.id_star_flag);
		imgFollowsOther = (Button) findViewById(R.id.imgFollowsOther);
		txtFollow = (TextView) findViewById(R.id.txtFollow);
		txtFans = (TextView) findViewById(R.id.txtFans);
		txtCollect = (TextView) findViewById(R.id.txtCollect);
		txtPublish = (TextView) findViewById(R.id.txtPublish);

		txtWorksdushi = (TextView) findViewById(R.id.txtWorksdushi);

		txtPoems = (TextView) findViewById(R.id.txtPoems);
		txtWorks = (TextView) findViewById(R.id.txtWorks);
		txtPerName = (TextView) findViewById(R.id.txtPerName);

		shizuo_sx_img = (ImageView) findViewById(R.id.shizuo_sx_img);
		shizuo_sx_poems = (TextView) findViewById(R.id.shizuo_sx_Poems);

		relCollect = (RelativeLayout) findViewById(R.id.relCollect);
		relCom = (RelativeLayout) findViewById(R.id.relCom);
		relSendPoem = (RelativeLayout) findViewById(R.id.relSendPoem);
		relWorks = (RelativeLayout) findViewById(R.id.relWorks);


		tThree = (TextView) findViewById(R.id.tThree);
		tFour = (TextView) findViewById(R.id.tFour);
		tFive = (TextView) findViewById(R.id.tFive);
		tSix = (TextView) findViewById(R.id.tSix);
		tv_gold = (TextView) findViewById(R.id.tv_gold);

		imageReturn = (ImageView) findViewById(R.id.other_info_back_img);
		guan_img = (ImageView) findViewById(R.id.person_frg_guan_img);
		guan_ll = (LinearLayout) findViewById(R.id.other_info_guan_ll);
		fan_ll = (LinearLayout) findViewById(R.id.other_info_fan_ll);
		sex_bg = (ImageView) findViewById(R.id.person_info_sex_bg);
		yiping = (RelativeLayout) findViewById(R.id.yiping);
		yipingnum = (TextView) findViewById(R.id.yipingnum);
		TextView yipingTv= (TextView) findViewById(R.id.yiping_tv);
		yipingtb_img= (ImageView) findViewById(R.id.yipingtb_img);
		shouchang_zpimg= (ImageView) findViewById(R.id.shouchang_zpimg);
		hechengzp_img= (ImageView) findViewById(R.id.hechengzp_img);
		fabu_meitu_img= (ImageView) findViewById(R.id.fabu_meitu_img);
		dushi_img= (ImageView) findViewById(R.id.dushi_img);
		shizuo_img= (ImageView) findViewById(R.id.shizuo_img);
		shizuo_sx_rl = (RelativeLayout) findViewById(R.id.shizuo_sx_rl);
		shizuo_sx_rl.setOnClickListener(this);
		dushi_tv = (TextView) findViewById(R.id.dushi_tv);
		dushi_rl = (RelativeLayout) findViewById(R.id.dushi_rl);
		dushi_rl.setOnClickListener(this);

		mRlYuanchuang= (RelativeLayout) findViewById(R.id.rl_yuanchuang);
		mRlShoucang= (RelativeLayout) findViewById(R.id.rl_shoucang);
		mRlYuanchuang.setOnClickListener(this);
		mRlShoucang.setOnClickListener(this);

		mTvYuanchuangCount= (TextView) findViewById(R.id.tv_yuanchuang_count);
		mTvShoucangCount= (TextView) findViewById(R.id.tv_shoucang_count);

		ImageView iv_yuanchuang= (ImageView) findViewById(R.id.iv_yuanchuang);
		ImageView iv_shoucang= (ImageView) findViewById(R.id.iv_shoucang);

		// Icons are loaded with the application context, so these loads follow the application's
		// lifecycle rather than this activity's.
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/fb.png").into(iv_yuanchuang);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/picture1.png").into(iv_shoucang);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/feedback.png").into(yipingtb_img);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/collection.png").into(shouchang_zpimg);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/jd.png").into(hechengzp_img);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/picture1.png").into(fabu_meitu_img);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/fb.png").into(shizuo_img);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/wdzp.png").into(shizuo_sx_img);
		Glide.with(getApplication()).load("http://app.example/uploadPath/pho/tubiao/maikefeng.png").into(dushi_img);



		yiping.setOnClickListener(this);
		guan_ll.setOnClickListener(this);
		fan_ll.setOnClickListener(this);
		imgPerSex.setOnClickListener(this);
		txtPerName.setOnClickListener(this);
		roundImgOne.setOnClickListener(this);
		imageReturn.setOnClickListener(this);
		imageReturn.setVisibility(View.VISIBLE);
		imgFollowsOther.setOnClickListener(this);
		relCollect.setOnClickListener(this);
		relCom.setOnClickListener(this);
		relSendPoem.setOnClickListener(this);
		relWorks.setOnClickListener(this);
		starIv.setOnClickListener(this);

		Intent intent = getIntent();
		// Id of the user whose profile is shown; 0 when the extra is absent.
		userId = intent.getIntExtra("userId", 0);
		Logger.d("OtherPersonInforAty userId = " + userId);
		xbiaoji=intent.getIntExtra("xbiaoji",0);
		// When the caller passes name, head, sex and VIP level, the header is drawn at once,
		// before the network reply; handleMsg redraws it later from the server data.
		if(xbiaoji==1){
			xname=intent.getStringExtra("xname");
			xhead=intent.getStringExtra("xhead");
			xthirehead=intent.getStringExtra("xthirehead");
			String xsex=intent.getStringExtra("xsex");
			int xviplevel=intent.getIntExtra("xviplevel",0);
			if(!xname.equals("")){
				txtPerName.setText(xname);
			}
			// Avatar choice: an uploaded path is prefixed with URL_BASE unless it is empty or "/".
			// Otherwise a third-party URL, stored URL-encoded, is decoded as UTF-8. With neither,
			// the default drawable is used.
			if (!TextUtils.isEmpty(xhead)&&!xhead.equals("/")) {
				LoadImage.LoadPic(Constant.URL_BASE+xhead, roundImgOne,true);
			}else{
				if(!TextUtils.isEmpty(xthirehead)){
					try {
						String decode = URLDecoder.decode(xthirehead, "UTF-8");
						LoadImage.LoadPic(decode, roundImgOne,true);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					roundImgOne.setImageResource(R.drawable.def_head);
				}
			}
			// Sex code "1" shows the man icon, "2" hides the icon, and any other value shows the
			// woman icon.
			if(xsex.equals("1")){
				imgPerSex.setImageDrawable(readBitMap(this, R.drawable.person_man));
				imgPerSex.setVisibility(View.VISIBLE);
			}else if(xsex.equals("2")){
				imgPerSex.setVisibility(View.GONE);
			}else{
				imgPerSex.setImageDrawable(readBitMap(this, R.drawable.person_woman));
				imgPerSex.setVisibility(View.VISIBLE);
			}
			// VIP levels 1 to 3 each pick a badge; any other level hides the badge but keeps its
			// space (INVISIBLE).
			if(xviplevel==1){
				guan_img.setVisibility(View.VISIBLE);
				guan_img.setImageResource(R.drawable.primary);
			}else if(xviplevel==2){
				guan_img.setVisibility(View.VISIBLE);
				guan_img.setImageResource(R.drawable.highgrade);
			}else if(xviplevel==3){
				guan_img.setVisibility(View.VISIBLE);
				guan_img.setImageResource(R.drawable.vip);
			}else{
				guan_img.setVisibility(View.INVISIBLE);
			}

		}

		isMe = false;
		if(SharedPrefrenceTools.getBolLogin(this)) {
			id = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
			accessToken = SharedPrefrenceTools.getToken(this);
			// Viewing one's own profile hides the follow button.
			if(userId == id){
				isMe = true;
				imgFollowsOther.setVisibility(View.GONE);
			}
		}else {
			accessToken = "101010101010";
		}
		// yiping is shown for the own page here; handleMsg also shows it for star levels 2 and 3.
		if (userId == id) {
			yiping.setVisibility(View.VISIBLE);
		}
		// Labels switch between the third-person and first-person string resources; the publish
		// and send-poem rows are hidden when viewing someone else.
		if (!isMe) {
			yipingTv.setText(R.string.tashoucangworksyp);
			relCom.setVisibility(View.GONE);
			relSendPoem.setVisibility(View.GONE);
			imgFollowsOther.setVisibility(View.VISIBLE);
			tThree.setText(res.getString(R.string.tashoucangworks));
			tFour.setText(res.getString(R.string.tafabupic));
			tFive.setText(R.string.other_publish);
			tSix.setText(res.getString(R.string.tahechengworks));
			tv_gold.setText(res.getString(R.string.tadecaifu));
			dushi_tv.setText(R.string.other_read);
		}else{
			//自己的个人信息
			imgFollowsOther.setVisibility(View.GONE);
			dushi_tv.setText(R.string.me_read);
			tThree.setText(res.getString(R.string.my_collect_work));
			tFour.setText(res.getString(R.string.my_release_beautypicture));
			tFive.setText(R.string.my_release_poem);
			tSix.setText(res.getString(R.string.my_synthesized_work));
			tv_gold.setText(res.getString(R.string.wodecaifu));
			yipingTv.setText(R.string.me_yipin);

		}
		// Both requests run only after accessToken is set, because both send it.
		askData();
		isFriend();

	}

	/**
	 * Posts the profile id and token; the reply reaches handleMsg with what 222.
	 */
	private void askData() {

		Map<String, String> params = new HashMap<>();
		params.put("id", userId + "");
		params.put("accessToken", accessToken);
		getData("POST", 222, Constant.URL_OTHER_ONE, params);
	}

	/**
	 * 判断是否为好友
	 */
	private void isFriend() {
		// Re-reads the same extra initView used, so userId is unchanged.
		userId = getIntent().getIntExtra("userId", 0);
		//创建请求
		String url = Constant.IS_FRIEND + "userid=" + userId + "&typeid=0&accessToken=" + accessToken;
		RequestParams params=new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(s);
					jsonObject = jsonObject.getJSONObject("data");
					// Stored in the field so the send-poem click can check friendship later.
					isfriend = jsonObject.getBoolean("isFriend");
					// Whether the viewer already follows this user; the button label set from it
					// is what onClick compares to choose follow or unfollow.
					final Boolean isguanzhu = jsonObject.getBoolean("isguanzhu");
					// UI updates are posted through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isfriend) {
								relMyGold.setVisibility(View.GONE);
							} else {
								relMyGold.setVisibility(View.GONE);
							}
							if (isguanzhu){
								imgFollowsOther.setText(R.string.yiguanzhu);
							}else {
								imgFollowsOther.setText(R.string.guanzhu);
							}

						}
					});
				} catch (JSONException e) {
					// A malformed reply or a missing key lands here; the button keeps its current
					// label and isfriend keeps its value.
					e.printStackTrace();
				}
			}

			// Failures are ignored, so isfriend stays false and the button label is left as it
			// was.
			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Decodes a drawable resource as RGB_565, which takes 2 bytes per pixel instead of ARGB_8888's
	 * 4, and wraps it with this context's resources.
	 */
	public static BitmapDrawable readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
		try {
			// The stream is closed after decoding; a close failure is only logged, and the decoded
			// bitmap is still returned.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BitmapDrawable(context.getResources(), bm);
	}

	private Resources res;
	private int userId;
	@Override
	public void handleMsg(Message msg) {
		// The loading dialog is dismissed on every reply, even one that is later ignored.
		if (dia != null) {
			dia.dismiss();
		}
		String jsonString = msg.getData().getString("json");
		// An empty body returns before the switch, so no what code is handled.
		if(TextUtils.isEmpty(jsonString)) return;
		Log.i("II","看他人--" + jsonString);
		switch (msg.what) {
			case 222:

				SimpleDateFormat formatTwo1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDateTwo1 = new Date(System.currentTimeMillis());
				// bean is assigned here, before the status check, so click handlers can see it
				// even when the status is not 200.
				bean = JsonTools.otherUserInfor(this, jsonString);
				System.out.println("信息====" + jsonString);
				String regDate =  bean.getRegisterData();
				if (!TextUtils.isEmpty(regDate)){

					Date date = null;
					try {
						date = formatTwo1.parse(regDate);
					} catch (ParseException e ){
						e.printStackTrace();
					}
					// Whole days since registration, by integer division by 86,400,000 ms; for
					// example 10 days and 5 hours gives 10.
					long day = (curDateTwo1.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);

					starlevel = bean.getStarlevel();
					final int viplevel = bean.getViplevel();
					// An account under 30 days old with level 0 shows the new-user badge (level
					// 4). This runs before the status check.
					if (day < 30) {
						if (starlevel == 0) {
							starlevel = 4;
						}
					}
					// The header and counters are filled only when the reply status is 200.
					if (JsonTools.intStatus(this, jsonString) == 200) {

						headUrl = bean.getHead();

						// Level 0 hides the star; 1 shows the shizuo_sx_rl row; 2 and 3 also show
						// yiping; 4 shows only the new badge. Other values leave starIv as it was.
						if(starlevel==0){
							starIv.setVisibility(View.GONE);
						}else if(starlevel==1){
							shizuo_sx_rl.setVisibility(View.VISIBLE);
							starIv.setImageResource(R.drawable.tou_star);
							starIv.setVisibility(View.VISIBLE);
						}else if(starlevel==2){
							shizuo_sx_rl.setVisibility(View.VISIBLE);
							yiping.setVisibility(View.VISIBLE);
							starIv.setImageResource(R.drawable.tou_moon);
							starIv.setVisibility(View.VISIBLE);
						}else if(starlevel==3){
							shizuo_sx_rl.setVisibility(View.VISIBLE);
							yiping.setVisibility(View.VISIBLE);
							starIv.setImageResource(R.drawable.tou_sun);
							starIv.setVisibility(View.VISIBLE);
						}else if(starlevel==4){
							starIv.setImageResource(R.drawable.tou_new_two);
							starIv.setVisibility(View.VISIBLE);
						}
						if(viplevel==1){
							guan_img.setVisibility(View.VISIBLE);
							guan_img.setImageResource(R.drawable.primary);
						}else if(viplevel==2){
							guan_img.setVisibility(View.VISIBLE);
							guan_img.setImageResource(R.drawable.highgrade);
						}else if(viplevel==3){
							guan_img.setVisibility(View.VISIBLE);
							guan_img.setImageResource(R.drawable.vip);
							// Only when viewing someone else whose VIP level is 3 and getVipDate
							// returns 12 are the two PoemsActivity rows shown.
							if (!isMe)if (bean.getVipDate() == 12) {
								mRlYuanchuang.setVisibility(View.VISIBLE);
								mRlShoucang.setVisibility(View.VISIBLE);
							}
						}else{
							guan_img.setVisibility(View.INVISIBLE);
						}

						if (!TextUtils.isEmpty(bean.getHead())&&!bean.getHead().equals("/")) {
							LoadImage.LoadPic(Constant.URL_BASE+bean.getHead(), roundImgOne,true);
						}else{
							if(!TextUtils.isEmpty(bean.getThirdHead())){
								try {
									String decode = URLDecoder.decode(bean.getThirdHead(), "UTF-8");
									LoadImage.LoadPic(decode, roundImgOne,true);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}else{
								roundImgOne.setImageResource(R.drawable.def_head);
							}
						}
						if(bean.getSex().equals("1")){
							imgPerSex.setImageDrawable(readBitMap(this, R.drawable.person_man));
							imgPerSex.setVisibility(View.VISIBLE);
						}else if(bean.getSex().equals("2")){
							imgPerSex.setVisibility(View.GONE);
						}else{
							imgPerSex.setImageDrawable(readBitMap(this, R.drawable.person_woman));
							imgPerSex.setVisibility(View.VISIBLE);
						}
						// Without a name, a masked phone is shown: the first 3 and the characters
						// from index 7 on are kept. For example, "12345678901" becomes
						// "123****8901". getPhone is preferred, and the registration number is
						// used when it is empty.
						if(TextUtils.isEmpty(bean.getName())){
							if (TextUtils.isEmpty(bean.getPhone())) {
								String yinphone =  bean.getRegisterPhoneNumber().substring(0, 3)+"****"+ bean.getRegisterPhoneNumber().substring(7,  bean.getRegisterPhoneNumber().length());
								txtPerName.setText(yinphone);
							}else{
								String yinphone = bean.getPhone().substring(0, 3)+"****"+ bean.getPhone().substring(7, bean.getPhone().length());
								txtPerName.setText(yinphone);
							}
						}else{
							txtPerName.setText(bean.getName());
						}
						// Each counter takes its number from a fixed bean getter; txtCollect shows
						// the attention count and txtPublish the collection count.
						txtFollow.setText(bean.getFollowCount() + "");
						txtFans.setText(bean.getFansCount() + "");
						txtCollect.setText(bean.getAttentionCount() + "");
						txtPublish.setText(bean.getCollectionCount() + "");
						txtPoems.setText(bean.getCaptionCount() + "");
						txtWorks.setText(bean.getAlbumCount() + "");
						shizuo_sx_poems.setText("" + bean.getShangxi());
						yipingnum.setText(""+ bean.getPoetryCount());
						txtWorksdushi.setText(""+ bean.getDushicount());

						// These two rows reuse the caption and attention counts shown above.
						mTvYuanchuangCount.setText(""+bean.getCaptionCount());
						mTvShoucangCount.setText(""+bean.getAttentionCount());
					}
				}else{
					// Without a registration date, nothing is drawn beyond what initView set.
					return;
			}
				break;
			case 226:
				int intStatus=JsonTools.intStatus(this, jsonString);
				if(intStatus==200){
					ToastTools.showToast(this, getString(R.string.Has_been_cancelled));
					// The fan count is changed locally by parsing the shown text, without
					// reloading; for example "12" becomes "11".
					txtFans.setText(""+(Integer.parseInt(txtFans.getText().toString())-1));
					// The label set here decides the next click, because onClick compares the
					// button text with R.string.yiguanzhu.
					imgFollowsOther.setText("关注");
				}else if(intStatus==1703){

				}else{
					// Other statuses are logged and reported in a toast.
					Log.e("status1", ""+intStatus);
					ToastTools.showToast(this, "取消关注失败");
				}
				break ;
			case 225:
				int intStatus1 = JsonTools.intStatus(this, jsonString);
				if (intStatus1 == 200) {
					ToastTools.showToast(this, res.getString(R.string.guansuccess));
					// Follow success adds one to the shown fan count and switches the label to the
					// followed text.
					txtFans.setText("" + (Integer.parseInt(txtFans.getText().toString()) + 1));
					imgFollowsOther.setText(res.getString(R.string.yiguanzhu));
				} else if (intStatus1 == 1703) {

				} else {
					Log.e("status1", "" + intStatus1);
					ToastTools.showToast(this, res.getString(R.string.guanfailed));
				}

				default:
					break;

		}
	}

	private UserBean bean;
	@Override
	public void onClick(View v) {
		// One Intent variable serves most cases; each case builds its own target.
		Intent intent=null;
		switch (v.getId()) {
		case R.id.other_info_back_img:// 返回
			finish();
			break;
		case R.id.shizuo_sx_rl:
			// Uses the bean's own level, not the starlevel field, so the new-account bump to 4
			// does not change the target. The bean travels as a Serializable in a Bundle under
			// "user".
			if (bean.getStarlevel() == 2 || bean.getStarlevel() == 3) {
				intent = new Intent(this, LevelTaiYangAty.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("user",bean);
				intent.putExtra("user",bundle);
				intent.putExtra("bjhet",1);
				startActivity(intent);
			}else {
				intent = new Intent(this, LevelPoetDetalAty.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("user",bean);
				intent.putExtra("user",bundle);
				intent.putExtra("bjhet",1);
				startActivity(intent);
			}
			break;
		case R.id.dushi_rl:
			intent = new Intent(this, Duguo_shi_Activity.class);
			// Header data comes from the intent extras when xbiaoji is 1, otherwise from bean;
			// without a loaded bean the click does nothing.
			if(xbiaoji==1){
				intent.putExtra("tag", userId);
				intent.putExtra("xname",xname);
				intent.putExtra("xhead",xhead);
				intent.putExtra("xthirehead",xthirehead);

				startActivity(intent);
			}else{
				if(bean!=null){
					intent.putExtra("tag", userId);
					intent.putExtra("xname",bean.getName());
					intent.putExtra("xhead",bean.getHead());
					intent.putExtra("xthirehead",bean.getThirdHead());

					startActivity(intent);
				}
			}

			break;
			case R.id.id_star_flag:
				intent = new Intent(this, LevelPoetDetalAty.class);
				Bundle bundle4=new Bundle();
				bundle4.putSerializable("user",bean);
				intent.putExtra("user",bundle4);
			startActivity(intent);
			break;
			case R.id.imgFollowsOther:
			// The analytics event is logged before the network check, so offline taps are counted
			// too.
			MobclickAgent.onEvent(this, "android_weinixieshi_guanzhu_click");
			if(!HttpTools.isHasNet(this)){
				ToastTools.showToast(this, res.getString(R.string.app_request_nonet));
				return;
			}
			if (SharedPrefrenceTools.getBolLogin(this)) {
				// The button text decides the action: the followed label sends unfollow (what
				// 226), and any other text sends follow (what 225).
				if (imgFollowsOther.getText().equals(getString(R.string.yiguanzhu))) {
					Map<String, String> params = new HashMap<>();
					params.put("id", userId + "");
					params.put("accessToken", accessToken);
					getData("POST", 226, Constant.URL_CANCEL_ATTENTION_OTHER, params);
				} else {
					Map<String, String> params = new HashMap<>();
					params.put("id", userId + "");
					params.put("accessToken", accessToken);
					getData("POST", 225, Constant.URL_ATTENTION_OTHER, params);
				}
			}else{
				ShowDialogTools.showDengLu(this);
			}
			break;
		///我的收藏
		case R.id.relCollect:
			// The collection list requires login; otherwise the login dialog is shown.
			if (SharedPrefrenceTools.getBolLogin(this)) {
				intent = new Intent(this, CollectWorksAty.class);
				intent.putExtra("tag", userId);
				startActivity(intent);
			}else{
				ShowDialogTools.showDengLu(this);
			}
			break;
		//发布的作品
		case R.id.relCom:
			if(SharedPrefrenceTools.getBolLogin(this)){
				intent=new Intent(this,CaptionTuAty.class);
				intent.putExtra("tag", userId);



				startActivity(intent);
			}else{
				ShowDialogTools.showDengLu(this);
			}
			break;
		case R.id.relMyGold:
			intent = new Intent(this, MymoneyAty.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		case R.id.relSendPoem:
			// Writing a poem is allowed on one's own page or for a friend; isfriend stays false
			// until the friend check answers.
			if(!isfriend && !isMe) {
				ToastTools.showToast(this, getString(R.string.see_only_friend));
			}else{
				intent = new Intent(this, CaptionPoemAty.class);
				intent.putExtra("tag", userId);
				startActivity(intent);
			}
			break;
		//他的相册
		case R.id.relWorks:
			if(SharedPrefrenceTools.getBolLogin(this)){
				// Without loaded profile data the click is dropped, because the album count comes
				// from bean.
				if (bean == null) {
					break;
				}
				intent = new Intent(this, MyWorksAty.class);
				// MyWorksAty gets 1 for another user's album and 2 for one's own.
				if (!isMe) {
					//他人
					intent.putExtra("isMe", 1);
				}else{
					// 我自己
					intent.putExtra("isMe", 2);
				}
				intent.putExtra("sever",starlevel);
				intent.putExtra("count1",bean.getAlbumCount());
				intent.putExtra("tag",userId);
				startActivity(intent);
			}else{
				ShowDialogTools.showDengLu(this);
			}
			break;
			// Avatar, sex icon and name share one action: they open the detail page with the
			// bean's user id as a String, once the profile has loaded.
			case R.id.imgPerSex:
			case R.id.roundImgOne:
		 	case R.id.txtPerName:
			 if (bean!=null){
				 Intent intent1=new Intent(this,OherInfoZiLiaoActivity.class);
				 intent1.putExtra("id",bean.getUserId()+"");
				 startActivity(intent1);
			 }
			 break;
		case R.id.yiping:
			///用户登录成功 跳转
			if (SharedPrefrenceTools.getBolLogin(this)) {
				intent = new Intent(this,YiPingFabuActivity.class);
				intent.putExtra("tag", userId);
				intent.putExtra("bj", 1);
				startActivity(intent);
			}else{
				// 用户未登录点跳转到登录 注册界面
				ShowDialogTools.showDengLu(this);

			}
			break;
				case R.id.other_info_guan_ll:
				// 更换关注  跳转
				intent = new Intent(this, FollowsAty.class);
				intent.putExtra("tag", userId);

				startActivity(intent);

			break;
			case R.id.other_info_fan_ll:
				// 更换粉丝布局  跳转
				intent = new Intent(this, FansAty.class);
				intent.putExtra("tag", userId);
				startActivity(intent);
				break;
			case R.id.rl_yuanchuang://原创
				Intent intent3=new Intent(this, PoemsActivity.class);
				// PoemsActivity gets type 0 here and type 1 for the other row, each with the shown
				// user's id.
				intent3.putExtra("new_type",0);
				intent3.putExtra("user_id",userId);
				startActivity(intent3);
				break;
			case R.id.rl_shoucang://收藏
				Intent intent2=new Intent(this, PoemsActivity.class);
				intent2.putExtra("new_type",1);
				intent2.putExtra("user_id",userId);
				startActivity(intent2);
				break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity by default; the extra finish() keeps
		// that same outcome.
		super.onBackPressed();
		finish();
	}
}
