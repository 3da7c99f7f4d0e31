/*
 * Shows one poet's profile header and a paged, ranked list of their poems, both driven by the
 * UserBean passed in the "user" bundle extra. onCreate builds the header through initView, which
 * starts the first page request through askData and the separate request for the poet's choose
 * value through initCoose. Responses to askData come back to handleMsg with what 245, or 200 on
 * network error; these fill or extend levelShi and refresh MyAda. The pull-to-refresh listeners
 * reset or advance pageNum, the one piece of state shared across requests. choose, once known,
 * caps how many poems appended pages can reveal.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ChooseBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.gsonbean.LevelPoetData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class LevelPoetDetalAty extends BaseAty {
	private LinearLayout ll;
	private PullToRefreshListView mLv;
	private TextView name;
	private TextView jianJie;
	private TextView jianJie2;
	private ImageView headImg, tou;
	private ImageView sex;
	private ImageView level;
	private ImageView vip;
	private MyAda myAda;
	private String choose;
	private Resources res;

	/**
	 * Characters that fit beside the header image; computed and then shrunk in drawImageViewDone.
	 */
	private int count;
	private String token;
	private UserBean userS;
	private int userId;
	private List<LevelPoetData.ProductionObject> levelShi = new ArrayList<LevelPoetData.ProductionObject>();
	/**
	 * Next page to request; starts at 1 and is incremented by handleMsg after each successful
	 * response.
	 */
	private int pageNum = 1;
	private boolean isAll = false;
	/**
	 * Text size reused as the width of one character, which treats every glyph as square.
	 */
	private float textWidth; // 文字的宽度
	private float textTotalWidth; // 文字相加的整体宽度
	private int screenWidth;
	private Paint paint = new Paint();

	@Override
	public void handleMsg(Message msg) {
		// Stops the refresh indicator before the status check, so it also ends on error responses.
		String json = msg.getData().getString("json");
		mLv.onRefreshComplete();//上拉下拉加载完后刷新控件
		switch (msg.what) {
			case 245:
				int statusLs = JsonTools.intStatus(LevelPoetDetalAty.this, json);
				if (statusLs == 200) {
					List<LevelPoetData.ProductionObject> fList = JsonTools
							.getLevelShi(json);
					// Page 1 (first load or pull-down) replaces the list; any later page is
					// appended.
					if (pageNum == 1) {
						levelShi = fList;
					} else {
						levelShi.addAll(fList);
						// choose may still be null if its request has not returned yet; no cap is
						// applied then.
						if (choose != null) {
							switch (choose) {//小编选，金选，英雄榜，仙台榜
								case "0":
									break;
								// Caps the list at 50 entries, for example 40 shown plus a 20-item
								// page gives 60, cut to the first 50. Cases 2 and 3 do the same
								// with 100 and 200, and "0" has no cap. The cap is only checked
								// when a page is appended.
								case "1":
									if(levelShi.size()>50||levelShi.size()==51){
										levelShi=levelShi.subList(0,50);
										Toast.makeText(LevelPoetDetalAty.this,"仅50首可见",Toast.LENGTH_SHORT).show();
									}
									break;
								case "2":
									if(levelShi.size()>100||levelShi.size()==101){
										levelShi=levelShi.subList(0,100);
										Toast.makeText(LevelPoetDetalAty.this,"仅100首可见",Toast.LENGTH_SHORT).show();
									}
									break;
								case "3":
									if(levelShi.size()>200||levelShi.size()==201){
										levelShi=levelShi.subList(0,200);
										Toast.makeText(LevelPoetDetalAty.this,"仅200首可见",Toast.LENGTH_SHORT).show();
									}
									break;

							}
						}
					}
					// Advances only on status 200, so a failed pull-up retries the same page.
					pageNum = pageNum + 1;
					myAda.notifyDataSetChanged();
				}
				break;
			case 200:
				// 通知弹出错误信息
				ToastTools.showToast(LevelPoetDetalAty.this, "网络出错");
				myAda.notifyDataSetChanged();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏黑色字体
		} else {
			new UltimateBar(this).setColorBar(ContextCompat.getColor(this,
					R.color.grayc3));// 6.0以下的沉浸式状态栏
		}
		setContentView(R.layout.level_poet_detail);
		UltimateBar ub = new UltimateBar(this);
		ub.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		res=getResources();
		// initView assigns mLv, so it has to run before initLister attaches listeners to it.
		initView();
		initLister();
	}

	private void initLister() {
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(LevelPoetDetalAty.this)) {
					ToastTools.showToast(LevelPoetDetalAty.this,
							res.getString(R.string.app_request_nonet));
					return;
				}
				// Pull-down restarts at page 1 so handleMsg replaces the list instead of
				// appending.
				pageNum = 1;
				askData(pageNum);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(LevelPoetDetalAty.this)) {
					ToastTools.showToast(LevelPoetDetalAty.this,
							res.getString(R.string.app_request_nonet));
					return;
				}
				askData(pageNum);
			}
		});
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int p, long id) {
				// List headers report id -1, so this skips them. Otherwise id is the adapter
				// position from getItemId, which is also the index into levelShi.
				if (id >= 0) {
					LevelPoetData.ProductionObject page = levelShi.get((int) id);
					Intent toOthers = new Intent(LevelPoetDetalAty.this,
							HistoryWorkActivity.class);
					toOthers.putExtra("userId", "" + userS.getUserId());
					toOthers.putExtra("id", "" + page.getPrductionId());
					startActivity(toOthers);
				}
			}
		});
	}

	private void initCoose() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", userS.getUserId() + "");
		map.put("accessToken", token);
		getCoose(map, Constant.SHI_FWCOOSE);
	}

	/**
	 * Posts the user id and token. On status 200 it stores the returned choose value, using "0"
	 * when that value is empty. On failure choose is left unchanged.
	 */
	private void getCoose(HashMap<String, Object> map, String url) {
		RetrofitHelper.getInstance().postReturnString(url, map,
				new ICallBack<String>() {

					@Override
					public void OnSuccess(String t) {
						String status = GsonUtil.getJsonFromKey(t, "status");
						if (status.equals("200")) {
							ChooseBean chooseBean = GsonUtil.getBeanFromJson(t, ChooseBean.class);
							choose = chooseBean.getData().getUser().getChoose();
							if (TextUtils.isEmpty(choose)) {
								choose="0";
							}
						}
					}

					@Override
					public void OnFailure(String e) {

					}
				});
	}

	private void initView() {
		// Logged-in users send their stored token; others send a fixed token string.
		if (SharedPrefrenceTools.getBolLogin(this)) {
			token = SharedPrefrenceTools.getToken(LevelPoetDetalAty.this);
		} else {
			token = "101010101010";
		}
		Intent in = getIntent();
		Bundle b = in.getBundleExtra("user");
		userS = (UserBean) b.getSerializable("user");
		// When bjhet is 1, the avatar block, name row and ll section are hidden.
		int bianji = in.getIntExtra("bjhet", 0);
		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText(userS.getName());
		ImageView back = (ImageView) findViewById(R.id.imgReturn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LevelPoetDetalAty.this.finish();
			}
		});
		mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		//设置下拉刷新和上拉刷新的标签
		mLv.getLoadingLayoutProxy(true, true)
				.setPullLabel("");// 刚下拉时，显示的提示
		mLv.getLoadingLayoutProxy(true, true)
				.setRefreshingLabel("");// 刷新时
		mLv.getLoadingLayoutProxy(true, true)
				.setReleaseLabel("");// 下来达到一定距离时，显示的提示
		ListView lv = mLv.getRefreshableView();
		View v = LayoutInflater.from(LevelPoetDetalAty.this)
				.inflate(R.layout.level_poet_detail_head, null);
		// The header is added before setAdapter, as ListView requires on older Android versions.
		lv.addHeaderView(v);
		RelativeLayout txRl = (RelativeLayout) v.findViewById(R.id.tx_rl);
		LinearLayout nameLL = (LinearLayout) v.findViewById(R.id.name_ll);
		ll = (LinearLayout) v.findViewById(R.id.level_poet_detail_ll);
		if(bianji==1){
			txRl.setVisibility(View.GONE);
			nameLL.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
		}
		headImg = (ImageView) v.findViewById(R.id.level_poet_detail_img);
		headImg.setVisibility(View.GONE);
		jianJie = (TextView) v.findViewById(R.id.level_poet_detail_jianjie1);
		jianJie2 = (TextView) v.findViewById(R.id.level_poet_detail_jianjie2);
		name = (TextView) v.findViewById(R.id.level_poet_head_name);
		sex = (ImageView) v.findViewById(R.id.level_poet_head_sex);
		tou = (ImageView) v.findViewById(R.id.level_poet_head_tou);
		tou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent toOthers = new Intent(LevelPoetDetalAty.this,
						OtherPersonInforAty.class);
				toOthers.putExtra("userId", userS.getUserId());
				toOthers.putExtra("userId", userS.getUserId());
				toOthers.putExtra("xbiaoji", 1);
				toOthers.putExtra("xname", userS.getName());
				toOthers.putExtra("xhead", userS.getHead());
				toOthers.putExtra("xthirehead", userS.getThirdHead());
				toOthers.putExtra("xsex", userS.getSex());
				toOthers.putExtra("xviplevel", userS.getViplevel());
				startActivity(toOthers);
			}
		});

		level = (ImageView) v.findViewById(R.id.level_poet_head_level);
		vip = (ImageView) v.findViewById(R.id.level_poet_head_vip);

		// Only levels 3 and 4 show ll; levels 1 and 2 hide it. Any other value keeps the default
		// icon and visibility.
		int starLevel = userS.getStarlevel();
		if (starLevel==1) {//星
			level.setImageResource(R.drawable.tou_star);
			ll.setVisibility(View.GONE);
			jianJie2.setVisibility(View.GONE);
		} else if (starLevel==2) {//月
			level.setImageResource(R.drawable.tou_moon);
			ll.setVisibility(View.GONE);
			jianJie2.setVisibility(View.GONE);
		} else if (starLevel==3) {//日
			level.setImageResource(R.drawable.tou_sun);
			ll.setVisibility(View.VISIBLE);
			jianJie2.setVisibility(View.GONE);
		} else if (starLevel==4) {
			level.setImageResource(R.drawable.tou_new_two);
			ll.setVisibility(View.VISIBLE);
			jianJie2.setVisibility(View.GONE);
		}


		if (userS.getViplevel() == 1) {
			vip.setImageResource(R.drawable.primary);
		} else if (userS.getViplevel() == 2) {
			vip.setImageResource(R.drawable.highgrade);
		} else if (userS.getViplevel() == 3) {
			vip.setImageResource(R.drawable.vip);
		}
		name.setText(userS.getName());

		// "1" shows the man icon and "2" hides the icon. Any other value, including an empty one,
		// shows the woman icon.
		if (userS.getSex().equals("1")) {
			sex.setImageResource(R.drawable.person_man);
			sex.setVisibility(View.VISIBLE);
		} else if (userS.getSex().equals("2")) {
			sex.setVisibility(View.GONE);
		} else {
			sex.setVisibility(View.VISIBLE);
			sex.setImageResource(R.drawable.person_woman);
		}
		if (!TextUtils.isEmpty(userS.getContent())) {
			jianJie.setText(userS.getContent());
		}
		// Server-relative paths are prefixed with URL_BASE, while "/" counts as no avatar. The
		// third-party avatar is stored URL-encoded and is decoded as UTF-8 before loading.
		if (!TextUtils.isEmpty(userS.getHead())
				&& !userS.getHead().equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE + userS.getHead(), tou, true);
		} else if (!TextUtils.isEmpty(userS.getThirdHead())) {
			try {
				LoadImage.LoadPic(
						URLDecoder.decode(userS.getThirdHead(), "UTF-8"), tou,
						true);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			tou.setImageResource(R.drawable.def_head);
		}
		// 作品图片
		if (TextUtils.isEmpty(userS.getPhoto())) {
			headImg.setImageResource(R.drawable.def_head);
		} else {
			LoadImage.LoadPic(Constant.URL_BASE + userS.getPhoto(), headImg,
					true);
		}
		myAda = new MyAda();
		mLv.setAdapter(myAda);
		// The two requests run concurrently, and page 1 never depends on choose.
		askData(pageNum);
		initCoose();
	}

	private void askData(int pageNum) {
		Map<String, String> para = new HashMap<String, String>();
		// userid and pageNum go to URL_LEVEL_SHI by POST, with the reply delivered to handleMsg as
		// message 245.
		para.put("userid ", userS.getUserId() + "");
		para.put("pageNum ", pageNum + "");
		if (SharedPrefrenceTools.getBolLogin(LevelPoetDetalAty.this)) {
			para.put("accessToken",
					SharedPrefrenceTools.getToken(LevelPoetDetalAty.this));
		} else {
			para.put("accessToken", "101010101010");
		}
		getData("POST", 245, Constant.URL_LEVEL_SHI, para);
	}

	class MyAda extends BaseAdapter {
		@Override
		public int getCount() {
			return levelShi != null ? levelShi.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return levelShi.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position is used as the id so the click handler can index levelShi with it.
			return arg0;
		}

		@Override
		public View getView(int index, View view, ViewGroup arg2) {
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(LevelPoetDetalAty.this).inflate(
						R.layout.history_item, null);
				holder.num = (TextView) view.findViewById(R.id.userrank_his);
				holder.tv = (TextView) view.findViewById(R.id.username_his);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			LevelPoetData.ProductionObject page = levelShi.get(index);
			// Ranks 1–9 are zero-padded, for example index 4 gives "05" with a yellow badge. Ranks
			// 1–3 are red, 4–6 yellow, and 7–10 green. From 11 on, the number is unpadded in white
			// on blue.
			holder.num.setText((index + 1) + "");
			int order = index + 1;

			if (order < 11) {//前十背景
				if (order < 10) {
					holder.num.setText("0" + (order) + "");
					if (order < 4) {
						holder.num.setBackgroundResource(R.drawable.red_log);

					} else if (order > 3 && order < 7) {
						holder.num.setBackgroundResource(R.drawable.yellow_log);

					} else if (order > 6 && order < 10) {
						holder.num.setBackgroundResource(R.drawable.green_log);
					}
				} else if (order == 10) {
					holder.num.setBackgroundResource(R.drawable.green_log);

				}
			} else {
				holder.num.setText((order) + "");
				holder.num.setTextColor(Color.WHITE);
				holder.num.setBackgroundResource(R.drawable.blue_log);

			}
			String content = page.getContent();
			String[] arr;

			if (content != null) {
				// Only the poem's first line is shown. Leading and trailing whitespace, including
				// newlines, is trimmed first, and every full-width question mark in that line is
				// removed.
				content = content.replace("\n\r", "").trim();
				if (content.startsWith("\n")) {
					arr = content.split("\n\n");
					if (arr[0].charAt(0) == '？') {
						String ccc = arr[0].replace("？", "");
						holder.tv.setText(ccc);
					} else {
						holder.tv.setText(arr[0]);
					}
				} else if (content.startsWith("\n\n")) {
					arr = content.split("\n\n\n");
					holder.tv.setText(arr[1]);
				} else {
					arr = content.split("\n");
					if (arr[0].startsWith("？")) {
						String ccc = arr[0].replace("？", "");
						holder.tv.setText(ccc);
					} else {
						holder.tv.setText(arr[0]);
					}
				}
			}
			return view;
		}

		class ViewHolder {
			TextView tv, num;
		}
	}

	/**
	 * Measures the screen and the header image, then splits the bio between the two text views.
	 */
	public void tuWenHun() {
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		textWidth = jianJie.getTextSize();
		paint.setTextSize(textWidth);
		int pWidth = headImg.getLayoutParams().width;
		int pHeight = headImg.getLayoutParams().height;
		drawImageViewDone(pWidth, pHeight);
	}

	/**
	 * Fills jianJie with as many characters as fit beside the image and puts the rest in jianJie2.
	 * Example: image height 200 and line height 48 give ceil(4.17) = 5 lines. A screen of 1080
	 * minus image width 300 and no padding leaves 780, and at text size 40 that is 19 characters
	 * per line, or 95 characters in all.
	 */
	private void drawImageViewDone(int pWidth, int pHeight) {
		// 计算出textView中间最多可以放下多少行文字
		int lastHeight = jianJie.getLineHeight();
		int lineNum = (int) Math.ceil((double) pHeight / (double) lastHeight);
		// 计算出textView中间最多可以放下多少文字
		float usedWidth = screenWidth - pWidth - jianJie.getPaddingLeft()
				- jianJie.getPaddingRight();
		count = (int) (usedWidth / textWidth) * lineNum;
		textTotalWidth = count * textWidth;

		// A bio shorter than the capacity fits entirely beside the image, so jianJie2 gets
		// nothing.
		if (count > userS.getContent().length()) {
			jianJie.setText(userS.getContent());
			return;
		}
		jianJie.setText(userS.getContent().substring(0, count));
		// The square-glyph estimate can overflow, so characters are dropped one at a time until
		// the text fits in lineNum lines.
		while (jianJie.getLineCount() > lineNum) {
			count--;
			jianJie.setText(userS.getContent().substring(0, count));
		}
		// Pushes the remainder below the image by the extra height of the last line, 5×48−200 = 40
		// in the example.
		jianJie2.setPadding(0, lineNum * lastHeight - pHeight, 0, 0);
		jianJie2.setText(userS.getContent().substring(count));
	}

}
