/*
 * Shows one top-ranked poet in a list header and a numbered, paged list of that poet's entries
 * below it. Loading runs in two stages. First, getDATA fetches the poet through RetrofitHelper,
 * fills the header, stores the poet's id in user_ID and calls initPager. initPager then requests
 * entry pages through the inherited getData with code 245, so the replies arrive in handleMsg.
 * pageNum is shared by the pull listeners, initPager and handleMsg: pull-down resets it to 1 and
 * each successful page advances it. Tapping an entry opens ShigeXQActivity with that entry's id.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.readBean.SunPoetryBean;
import com.cydevia.app.pho.ui.beans.gsonbean.LevelPoetData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 太阳诗人
 */
public class TaiyangsrActivity extends BaseAty implements View.OnClickListener  {

	/**
	 * Set in onCreate after initView, and read later by the pull listeners for the no-network
	 * message.
	 */
	private Resources res;

	private TextView mTv_name_lizong;

	private ImageView mImg_xb1;

	private PullToRefreshListView mLv;

	private TextView  mTv_jianjie;

	private ImageView mImg_dengji;

	private RoundImageView mIv_honor_tou;

	private  Dialog dia;

	private  String token;

	private ImageView mImg_xb;

	/**
	 * The signed-in user's id from the stored login data, passed to the detail screen on item
	 * click.
	 */
	private Integer myself_id;

	private MyAda myAda;

	/**
	 * Next page to request; a value of 1 makes the reply replace the list instead of being
	 * appended to it.
	 */
	private int pageNum = 1;

	/**
	 * Entries behind MyAda; replaced by page 1 and appended to by later pages.
	 */
	private List<LevelPoetData.ProductionObject> levelShi = new ArrayList<LevelPoetData.ProductionObject>();

	/**
	 * Poet id sent with page requests; it is empty until the header request succeeds, so a pull
	 * before then sends an empty id.
	 */
	private String user_ID="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 设置状态栏字体为黑色
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			// 如果不支持设置深色状态栏字体 则使用默认状态栏颜色
			UltimateBar ultimateBar = new UltimateBar(this);
			ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
		}





		setContentView(R.layout.activity_taiyangsr) ;

		// Applied on every API level once the layout is set, in addition to the version-specific
		// status bar setup above.
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

		myself_id = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();

		initView();

		AppManager app = new AppManager() ;
		app.addActivity(this) ;

		res = getResources() ;

		initLister();

	}

	private void initLister() {
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network no request is sent and pageNum stays as it was.
				if (!HttpTools.isHasNet(TaiyangsrActivity.this)) {
					ToastTools.showToast(TaiyangsrActivity.this, res.getString(R.string.app_request_nonet)) ;
					return ;
				}
				// Reset so that handleMsg replaces the list with the reply instead of appending to
				// it.
				pageNum = 1;

				initPager(user_ID);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(TaiyangsrActivity.this)) {
					ToastTools.showToast(TaiyangsrActivity.this, res.getString(R.string.app_request_nonet)) ;

					return ;
				}
				// Sends the current pageNum, which handleMsg advanced after the last successful
				// page, so the reply is appended.
				initPager(user_ID);
			}
		});

		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				// position also counts the header rows, so the row is looked up by id. Data rows
				// report MyAda.getItemId, which is their index in levelShi. Header rows report -1
				// and are skipped.
				if (id >= 0) {
					LevelPoetData.ProductionObject pro = levelShi.get((int)id);

					Intent i = new Intent(TaiyangsrActivity.this, ShigeXQActivity.class);

					i.putExtra("userId", myself_id);
					i.putExtra("id",""+pro.getPrductionId());
					startActivity(i);
				}
			}
		});


	}

	private void initView() {


//		进度dialog的创建
		dia = DialogFactoryTools.createProDialog(this, "正在加载...") ;
		// Stays open until a page reply reaches handleMsg, or until the poet request fails or
		// returns no poet.
		dia.show() ;

		TextView tvTitle = (TextView) findViewById(R.id.textTitle);
		tvTitle.setText("太阳诗人");



		ImageView ivReturn = (ImageView) findViewById(R.id.imgReturn);
		ivReturn.setOnClickListener(this);

		mLv = (PullToRefreshListView)findViewById(R.id.level_poet_detail_lv) ;

		// BOTH turns on pull-down refresh and pull-up loading of the next page.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		// Empty labels hide the text shown during a pull.
		mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
		mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");

		ListView lv = mLv.getRefreshableView();

		LayoutInflater meInflater =   LayoutInflater.from(TaiyangsrActivity.this) ;       //listview头部

		View ty_view = meInflater.inflate(R.layout.taiyangbiaotilayout,null);

		// Added before setAdapter below, which ListView requires on older API levels.
		lv.addHeaderView(ty_view);

		mTv_name_lizong = (TextView) ty_view.findViewById(R.id.tv_name_lizong);

		mImg_xb1 = (ImageView) ty_view.findViewById(R.id.img_xb);

		mIv_honor_tou = (RoundImageView) ty_view.findViewById(R.id.iv_honor_tou);

		mImg_dengji = (ImageView) ty_view.findViewById(R.id.img_dengji);

		mTv_jianjie = (TextView) ty_view.findViewById(R.id.tv_jianjie);

		boolean bolLogin = SharedPrefrenceTools.getBolLogin(this) ;
		// When not logged in, a fixed token is sent in its place.
		if(bolLogin){
			token = SharedPrefrenceTools.getToken(this) ;
		}else {
			token = "101010101010";
		}

		HashMap<String, Object> params = new HashMap<>() ;
		params.put("accessToken", token);


		// Starts the chain: the reply fills the header and then requests the first page of
		// entries.
		getDATA(this,params,Constant.READING_SHIREN_JK);

		myAda = new MyAda();

		mLv.setAdapter(myAda);


	}

	private void initPager(String userId) {

		JsonTools.otherUserInfor(TaiyangsrActivity.this, SharedPrefrenceTools.getLoginData(TaiyangsrActivity.this));


		Map<String, String> params = new HashMap<>();
		params.put("userid ", userId);
		params.put("pageNum ", pageNum+"");
		if (SharedPrefrenceTools.getBolLogin(TaiyangsrActivity.this)) {
			params.put("accessToken", SharedPrefrenceTools.getToken(TaiyangsrActivity.this));
		} else {
			params.put("accessToken", "101010101010");
		}

		// 245 is the what code that handleMsg uses to treat the reply as a page of entries.
		getData("POST", 245, Constant.URL_LEVEL_SHI, params);
	}

	private void getDATA(Context context , HashMap<String, Object> params, String url){

		RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
			@Override
			public void OnSuccess(String Json) {
				String status = GsonUtil.getJsonFromKey(Json, "status");
				// Only status "200" fills the header. Failure dismisses the loading dialog and shows
				// an error; on success it is dismissed by the later page response.
				if(status.equals("200")){

					SunPoetryBean sunPoetryBean = GsonUtil.getBeanFromJson(Json,SunPoetryBean.class);

					List<SunPoetryBean.DataBean.SunPoetBean> sunPoet = sunPoetryBean.getData().getSunPoet();
					if (sunPoet == null || sunPoet.isEmpty()) {
						if (dia != null) {
							dia.dismiss() ;
						}
						return;
					}


					// Only the first sun poet is shown. An empty sunPoet list returns above.
					Glide.with(TaiyangsrActivity.this.getApplication()).load("http://pho.example/"+sunPoet.get(0).getHead()).asBitmap().into(mIv_honor_tou);

					// "0" selects the female icon; any other string selects the male icon.
					if (sunPoet.get(0).getSex().equals("0")){
						mImg_xb1.setImageResource(R.drawable.person_woman);
					}else {
						mImg_xb1.setImageResource(R.drawable.person_man);
					}
					sunPoetryBean.getData().getSuncontent();
					int starlevel = sunPoet.get(0).getStarlevel();

					// Levels 1, 2 and 3 map to the star, moon and sun icons; any other level
					// leaves the image as laid out.
					if (starlevel==1){
						mImg_dengji.setImageResource(R.drawable.tou_star);
					}else if (starlevel==2){
						mImg_dengji.setImageResource(R.drawable.tou_moon);
					}else if (starlevel==3){
						mImg_dengji.setImageResource(R.drawable.tou_sun);
					}

					mTv_name_lizong.setText(sunPoet.get(0).getName());

					// Later pull-to-refresh requests reuse this id.
					user_ID = String.valueOf(sunPoet.get(0).getUserid());//用userid来获取太阳诗人的列表

					initPager(user_ID);
				} else {
					if (dia != null) {
						dia.dismiss() ;
					}
					ToastTools.showToast(TaiyangsrActivity.this, "网络出错");
				}

			}

			@Override
			public void OnFailure(String errorMsg) {
				if (dia != null) {
					dia.dismiss() ;
				}
				ToastTools.showToast(TaiyangsrActivity.this, "网络出错");

			}
		}) ;

	}
	@Override
	public void handleMsg(Message msg) {

		Bundle bData = msg.getData() ;
		String json = bData.getString("json") ;
		// Ends the pull indicator for every message, whatever its code.
		mLv.onRefreshComplete();
		switch (msg.what) {
			// A what of 200 is handled as a network error, and the list is redrawn unchanged.
			case 200:
				ToastTools.showToast(TaiyangsrActivity.this, "网络出错");
				myAda.notifyDataSetChanged() ;
				break;
			case 245://太阳诗人
				if (dia != null) {
					dia.dismiss() ;
				}
				// On any other status the dialog is still closed, but the list and pageNum stay as
				// they were, so the next pull repeats the same page.
				int status = JsonTools.intStatus(this, json) ;
				if (status == 200) {
					List<LevelPoetData.ProductionObject> currentShi = JsonTools.getLevelShi(json);
					// Example: a pull-down sets pageNum to 1, the reply replaces levelShi and
					// pageNum becomes 2. The next pull-up then sends 2, and its entries are
					// appended.
					if (pageNum == 1) {
						levelShi = currentShi ;
					} else {
						levelShi.addAll(currentShi);
					}
					pageNum ++ ;

					myAda.notifyDataSetChanged() ;
				}
				break;

		}

	}


	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.imgReturn:
				this.finish() ;
				break;

		}
	}

	class MyAda extends BaseAdapter {


		@Override
		public int getCount() {
			// Returns 0 while levelShi is null.
			return levelShi != null ? levelShi.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return levelShi.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the index into levelShi, which the item click listener
			// relies on.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled, and the holder kept in each view's tag spares repeated view
			// lookups.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(TaiyangsrActivity.this).inflate(R.layout.history_item, null);
				vh.num = (TextView) convertView.findViewById(R.id.userrank_his);
				vh.tv = (TextView) convertView.findViewById(R.id.username_his);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			LevelPoetData.ProductionObject pro = levelShi.get(position);
			// The rank shown is position plus one. Example: position 4 gives rank 5, shown as "05"
			// on yellow. Ranks 1–3 are red, 4–6 yellow, 7–9 green, and 10 is green without
			// padding.
			int no = position + 1;
			vh.num.setText(no + "");
			if (no < 11) {
				if (no < 10) {
					vh.num.setText("0" + no);

					if (no < 4) {
						vh.num.setBackgroundResource(R.drawable.red_log);
					} else if (no > 3 && no < 7) {
						vh.num.setBackgroundResource(R.drawable.yellow_log);
					} else if (no > 6 && no < 10) {
						vh.num.setBackgroundResource(R.drawable.green_log);
					}



				} else if (no == 10) {
					vh.num.setBackgroundResource(R.drawable.green_log);
				}
			} else {
				// From rank 11 on, the number is shown unpadded in white on blue.
				vh.num.setText(no + "");
				vh.num.setTextColor(Color.WHITE);
				vh.num.setBackgroundResource(R.drawable.blue_log);
			}

			String content = pro.getContent();
			// Removes each "\n\r" pair; trim then drops leading and trailing whitespace, line
			// breaks included.
			String text1 = content.replace("\n\r", "");

			if (text1 != null) {

				String text = text1.trim();


				if(text.startsWith("\n")) {
					String[] split = text.split("\n\n");

					if((split[0].charAt(0))=='？'){
						String replace = split[0].replace("？", "");
						vh.tv.setText(replace);
					}else {
						vh.tv.setText(split[0]);
					}

				}else if(text.startsWith("\n\n")){
					String[] split = text.split("\n\n\n");
					vh.tv.setText(split[1]);
				}else{

						// Only the first line is shown. If it starts with a full-width question
						// mark, every such mark in that line is removed; for example, "？春晓\n..."
						// shows "春晓".
						String[] splits = text.split("\n");

						if(splits[0].startsWith("？")){
					String replace = splits[0].replace("？", "");
					vh.tv.setText(replace);
				}else {
					vh.tv.setText(splits[0]);
				}

				}

			}

			return convertView;
		}

		class ViewHolder {
			TextView num, tv ;
		}
	}








}
