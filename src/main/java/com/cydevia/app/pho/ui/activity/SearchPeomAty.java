/*
 * Drives a search screen that finds poems or poets by keyword, shows the mixed results in a
 * pull-to-refresh list, and also has three grids of poets plus a row of fixed keyword buttons. A
 * typed search, a pull gesture or a keyword button sets the page counter and calls askDataSearch.
 * That method picks the poem or poet request from the type field, and the callback fills the
 * shared list and hands it to one of two adapters built over that same list. Page 1 rebuilds the
 * list while later pages only append, so search_tag must be reset to 1 before every new query.
 * handleMsg fills the three poet grids from a message payload. clickFinish steps the screen back
 * to its starting panel before the activity is closed.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Gelv.utils.CheckUtilKt;
import com.cydevia.app.pho.ui.activity.gudaishiren.Xiangqing_GuDaiActivity;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.WgjianjieActivity;
import com.cydevia.app.pho.ui.activity.zhongguoxinshi.XiangQingTwoActivity;
import com.cydevia.app.pho.ui.adapter.ExcellectPoetAdp;
import com.cydevia.app.pho.ui.adapter.SearchAdapter;
import com.cydevia.app.pho.ui.adapter.SearchPoetAdp;
import com.cydevia.app.pho.ui.beans.ChinesePoemInfo;
import com.cydevia.app.pho.ui.beans.ChinesePoetInfo;
import com.cydevia.app.pho.ui.beans.ForeignPoemInfo;
import com.cydevia.app.pho.ui.beans.ForeignPoetInfo;
import com.cydevia.app.pho.ui.beans.ISearchResultInfo;
import com.cydevia.app.pho.ui.beans.SearchPoemsResponse;
import com.cydevia.app.pho.ui.beans.SearchPoetsResponse;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.UserPoemInfo;
import com.cydevia.app.pho.ui.beans.UserPoetInfo;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Serves as the click listener for its own icons, buttons and popup rows, so every such click
 * arrives in onClick and is dispatched by view id.
 */
public class SearchPeomAty extends BaseAty implements View.OnClickListener{
	private ImageView back;
	private EditText edt;
	private TextView submit;
	private ImageView xiala;
	private LinearLayout search_peom_aty_xiala2;
	private PopupWindow popupWindow;
	private PullToRefreshListView mLv;
	private Resources resources;
	private ImageView search_peom_content;
	private ImageView search_peom_name;
	/**
	 * Search mode: 2 sends poet searches and any other value sends poem searches. chooseType1 sets
	 * it to 1 and the poet icon sets it to 2; askDataSearch, showPop and clickFinish read it.
	 */
	private int type=1;
	/**
	 * Result rows shared by both adapters: page 1 responses clear it, later pages append to it,
	 * and item clicks index into it.
	 */
	private List<ISearchResultInfo> list = new ArrayList<>();
	/**
	 * Adapter for poem results, and the first adapter placed on the list view.
	 */
	private SearchAdapter hisAdapter;
	/**
	 * Page number sent with the next request. A new query resets it to 1 and each pull-up that
	 * passes the network check adds one, so the third pull-up after a search asks for page 4.
	 */
	private int search_tag=1;
	/**
	 * Placeholder inflated in initView and installed as the list's empty view on the first
	 * successful search reply.
	 */
	private View kong;
	/**
	 * Single progress dialog shown before searches started by submit or a keyword button;
	 * handleMsg and the search callbacks dismiss it.
	 */
	private ProgressDialog dialog;
	private ProgressDialog dialog2;
	/**
	 * Adapter for poet results, built over the same list object as hisAdapter.
	 */
	private SearchPoetAdp userAdp;
	private GridView sun_gv;
	private GridView moon_gv;
	/**
	 * Poet lists for the three grids; only handleMsg fills them.
	 */
	private List<UserBean> sunList;
	private List<UserBean> moonList;
	private ExcellectPoetAdp sunAdp;
	private ExcellectPoetAdp moonAdp;
	private ScrollView excellet_poem_aty_sc;
	private TextView jiazaizhong;
	private ImageView taiyangimage;
	private ImageView yueliangimage;
	private ImageView xingxingimage;
	private GridView star_gv;
	private List<UserBean> starList;
	private ExcellectPoetAdp starAdp;
	private LinearLayout buju1;
	private LinearLayout tuijian;
	private Button yuandan;
	private Button chunjie;
	private Button yuanxiao;
	private Button duanwu;
	private Button qixi;
	private Button chongyang;
	private Button guoqing;
	private Button zhongqiu;
	private Button lichun;
	private Button yushui;
	private Button jingzhe;
	private Button chunfen;
	private Button qingming;
	private Button guyu;
	private Button lixia;
	private Button xiaoman;
	private Button mangzhong;
	private Button xiazhi;
	private Button xiaoshu;
	private Button dashu;
	private Button liqiu;
	private Button chushu;
	private Button bailu;
	private Button qiufen;
	private Button hanlu;
	private Button shuangjiang;
	private Button lidong;
	private Button xiaoxue;
	private Button daxue;
	private Button dongzhi;
	private Button xiaohan;
	private Button dahan;
	/**
	 * Every message first dismisses the dialog and ends the refresh spinner, but only what 254 is
	 * parsed. The JSON string under the key json is read from the message data. Status 200 fills
	 * the three grids; any other status puts the failure text on the loading label and shows the
	 * server message.
	 */
	@Override
	public void handleMsg(Message msg) {
		dialog.dismiss();
		mLv.onRefreshComplete();
		String json = msg.getData().getString("json");
		if(msg.what == 254){
			int status = JsonTools.intStatus(this, json);
			if(status == 200){
				// On success the loading label is removed and the three grid icons appear
				// together.
				jiazaizhong.setVisibility(View.GONE);
				xingxingimage.setVisibility(View.VISIBLE);
				yueliangimage.setVisibility(View.VISIBLE);
				taiyangimage.setVisibility(View.VISIBLE);
				// One payload feeds all grids: selector 1 goes to starList, 2 to moonList and 3 to
				// sunList. The adapters receive the ints 3, 2 and 1 in the reverse order.
				starList = JsonTools.getExcellectPoet(json,1);
				moonList = JsonTools.getExcellectPoet(json,2);
				sunList = JsonTools.getExcellectPoet(json,3);
				starAdp = new ExcellectPoetAdp(this,starList,3);
				moonAdp = new ExcellectPoetAdp(this,moonList,2);
				sunAdp = new ExcellectPoetAdp(this,sunList,1);
				// The sun grid narrows to one or two columns when it holds exactly that many
				// poets, so a single poet takes the whole row instead of one cell. With zero or
				// three or more poets the column count already set on the grid is left unchanged.
				if(sunList.size() == 1) {
					sun_gv.setNumColumns(1);
				} else if(sunList.size() == 2) {
					sun_gv.setNumColumns(2);
				}
				sun_gv.setAdapter(sunAdp);
				moon_gv.setAdapter(moonAdp);
				star_gv.setAdapter(starAdp);
			}else {
				jiazaizhong.setText("加载失败，请检查网络...");
				ToastTools.showToast(this, JsonTools.getMsg(this, json));
			}
		}
	}

	/**
	 * Window setup comes first because requestWindowFeature has to run before setContentView.
	 * Views are then bound, and only afterwards are the listeners that use them attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On API 23 and up the status bar gets dark icons; older versions get a gray bar color
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = getWindow().getDecorView();
			//设置状态栏字体颜色为暗
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			UltimateBar ultimateBar = new UltimateBar(this);
			ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));//bar的背景颜色
		}
		setContentView(R.layout.search_peom_aty1);
		// This second UltimateBar call runs on every API level after the layout is set, and it
		// applies the white bar color.
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));//bar的背景颜色
		initView();
		initLisenter();
	}

	/**
	 * Binds every view and creates the progress dialog, the empty placeholder and both adapters.
	 * It also sets the item click routing. The 32 keyword buttons and the two mode icons all
	 * report to onClick.
	 */
	private void initView() {
		resources = getResources();
		// The dialog is created here, before initLisenter attaches any listener that can show it.
		dialog=new ProgressDialog(this);
		dialog.setMessage("搜索中...");
		back=(ImageView) findViewById(R.id.back);
		edt=(EditText) findViewById(R.id.search_peom_aty_edt);
		submit=(TextView) findViewById(R.id.search_peom_aty_submit);
		xiala = (ImageView) findViewById(R.id.search_peom_aty_xiala);
		search_peom_aty_xiala2 = (LinearLayout) findViewById(R.id.search_peom_aty_xiala2);
		sun_gv = (GridView) findViewById(R.id.excellet_poem_aty_sun_gv);
		moon_gv = (GridView) findViewById(R.id.excellet_poem_aty_moon_gv);
		star_gv = (GridView) findViewById(R.id.excellet_poem_aty_star_gv);
		taiyangimage = (ImageView) findViewById(R.id.excellet_poem_aty_moon_gv_image);
		yueliangimage = (ImageView) findViewById(R.id.excellet_poem_aty_star_gv_image);
		xingxingimage = (ImageView) findViewById(R.id.excellet_poem_aty_sun_gv_image);
		jiazaizhong = (TextView) findViewById(R.id.jiazaizhong);
		buju1 = (LinearLayout) findViewById(R.id.buju1);
		tuijian = (LinearLayout) findViewById(R.id.tuijian);
		// These two icons switch the search mode. Their ids match the rows inside the popup, so
		// onClick treats a tap on either source alike.
		search_peom_content = (ImageView) findViewById(R.id.search_peom_content);
		search_peom_name = (ImageView) findViewById(R.id.search_peom_name);
		search_peom_content.setOnClickListener(this);
		search_peom_name.setOnClickListener(this);
		excellet_poem_aty_sc = (ScrollView) findViewById(R.id.excellet_poem_aty_sc);

		yuandan = (Button) findViewById(R.id.yuandan);
		chunjie = (Button) findViewById(R.id.chunjie);
		yuanxiao = (Button) findViewById(R.id.yuanxiao);
		duanwu = (Button) findViewById(R.id.duanwu);
		qixi = (Button) findViewById(R.id.qixi);
		chongyang = (Button) findViewById(R.id.chongyang);
		guoqing = (Button) findViewById(R.id.guoqing);
		zhongqiu = (Button) findViewById(R.id.zhongqiu);
		lichun = (Button) findViewById(R.id.lichun);
		yushui = (Button) findViewById(R.id.yushui);
		jingzhe = (Button) findViewById(R.id.jingzhe);
		chunfen = (Button) findViewById(R.id.chunfen);
		qingming = (Button) findViewById(R.id.qingming);
		guyu = (Button) findViewById(R.id.guyu);
		lixia = (Button) findViewById(R.id.lixia);
		xiaoman = (Button) findViewById(R.id.xiaoman);
		mangzhong = (Button) findViewById(R.id.mangzhong);
		xiazhi = (Button) findViewById(R.id.xiazhi);
		xiaoshu = (Button) findViewById(R.id.xiaoshu);
		dashu = (Button) findViewById(R.id.dashu);
		liqiu = (Button) findViewById(R.id.liqiu);
		chushu = (Button) findViewById(R.id.chushu);
		bailu = (Button) findViewById(R.id.bailu);
		qiufen = (Button) findViewById(R.id.qiufen);
		hanlu = (Button) findViewById(R.id.hanlu);
		shuangjiang = (Button) findViewById(R.id.shuangjiang);
		lidong = (Button) findViewById(R.id.lidong);
		xiaoxue = (Button) findViewById(R.id.xiaoxue);
		daxue = (Button) findViewById(R.id.daxue);
		dongzhi = (Button) findViewById(R.id.dongzhi);
		xiaohan = (Button) findViewById(R.id.xiaohan);
		dahan = (Button) findViewById(R.id.dahan);
		yuandan.setOnClickListener(this);
		chunjie.setOnClickListener(this);
		yuanxiao.setOnClickListener(this);
		duanwu.setOnClickListener(this);
		qixi.setOnClickListener(this);
		zhongqiu.setOnClickListener(this);
		chongyang.setOnClickListener(this);
		guoqing.setOnClickListener(this);
		lichun.setOnClickListener(this);
		yushui.setOnClickListener(this);
		jingzhe.setOnClickListener(this);
		chunfen.setOnClickListener(this);
		qingming.setOnClickListener(this);
		guyu.setOnClickListener(this);
		lixia.setOnClickListener(this);
		xiaoman.setOnClickListener(this);
		mangzhong.setOnClickListener(this);
		xiazhi.setOnClickListener(this);
		xiaoshu.setOnClickListener(this);
		dashu.setOnClickListener(this);
		liqiu.setOnClickListener(this);
		chushu.setOnClickListener(this);
		bailu.setOnClickListener(this);
		qiufen.setOnClickListener(this);
		hanlu.setOnClickListener(this);
		shuangjiang.setOnClickListener(this);
		lidong.setOnClickListener(this);
		xiaoxue.setOnClickListener(this);
		daxue.setOnClickListener(this);
		dongzhi.setOnClickListener(this);
		xiaohan.setOnClickListener(this);
		dahan.setOnClickListener(this);
		// Mode BOTH enables both callbacks set in initLisenter: pull-down reloads page 1 and
		// pull-up loads the next page.
		mLv =(PullToRefreshListView) findViewById(R.id.search_peom_aty_pl);
		//设置模式双向刷新
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		// Empty labels remove the text of the loading indicators at both ends of the list.
		mLv.getLoadingLayoutProxy(true,true).setPullLabel("");
		mLv.getLoadingLayoutProxy(true,true).setRefreshingLabel("");
		mLv.getLoadingLayoutProxy(true,true).setReleaseLabel("");
		// Inflated without a parent; it stays unused until a search succeeds.
		kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
		TextView kong_tv = (TextView) kong.findViewById(R.id.kong_tv);
		kong_tv.setText("暂无符合查询条件的诗人或诗歌");
		// The list view starts on the poem adapter. Each page-1 reply then sets the adapter that
		// matches the mode.
		hisAdapter = new SearchAdapter(this,list);
		mLv.setAdapter(hisAdapter);
		// 根据结果类型进入对应的详情页面
		mLv.setOnItemClickListener((parent, view, position, id) -> {
			// The tapped position is reduced by one before indexing, so position 1 opens list
			// element 0.
			ISearchResultInfo searchResultInfo = list.get(position - 1);
			Intent intent = null;
			// Each result type opens its own detail screen with its own extra: poems pass an id,
			// Chinese poets a name, foreign items shiid, and user poets userId.
			if (searchResultInfo instanceof UserPoemInfo){
				intent = new Intent(SearchPeomAty.this,HistoryWorkActivity.class);
				intent.putExtra("id",((UserPoemInfo)searchResultInfo).getId());
			}else if(searchResultInfo instanceof ChinesePoemInfo){
				intent = new Intent(SearchPeomAty.this,XiangQingTwoActivity.class);
				intent.putExtra("id",((ChinesePoemInfo)searchResultInfo).getId());
			}else if(searchResultInfo instanceof ForeignPoemInfo){
				// Foreign poems and foreign poets open the same screen; only poems add
				// selected_poems set to true.
				intent = new Intent(SearchPeomAty.this,WgjianjieActivity.class);
				intent.putExtra("shiid",((ForeignPoemInfo)searchResultInfo).getForeignid());
				intent.putExtra("selected_poems",true);
			}else if (searchResultInfo instanceof UserPoetInfo){
				intent = new Intent(SearchPeomAty.this,OtherPersonInforAty.class);
				intent.putExtra("userId",((UserPoetInfo)searchResultInfo).getUserID());
			}else if(searchResultInfo instanceof ChinesePoetInfo){
				intent = new Intent(SearchPeomAty.this, Xiangqing_GuDaiActivity.class);
				intent.putExtra("name",((ChinesePoetInfo)searchResultInfo).getName());
			}else if(searchResultInfo instanceof ForeignPoetInfo){
				intent = new Intent(SearchPeomAty.this, WgjianjieActivity.class);
				intent.putExtra("shiid",((ForeignPoetInfo)searchResultInfo).getId());
			}
			// A result that is none of the six checked types leaves intent null, so the tap does
			// nothing.
			if (intent != null){
				startActivity(intent);
			}
		});
		// Built over the same list, so poet results use the same click routing as poem results.
		userAdp= new SearchPoetAdp(this, list);
	}
	/**
	 * The back arrow goes through clickFinish just like the system back key. Submit and the
	 * dropdown row go to onClick.
	 */
	private void initLisenter() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickFinish();
			}
		});
		submit.setOnClickListener(this);
		xiala.setOnClickListener(this);
		search_peom_aty_xiala2.setOnClickListener(this);
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network the spinner is closed at once and no request is sent.
				if(!HttpTools.isHasNet(SearchPeomAty.this)){
					mLv.onRefreshComplete();
					ToastTools.showToast(SearchPeomAty.this, "无网络连接,请检查网络!");
					return;
				}
				// Pull-down restarts at page 1 with the trimmed input, which replaces the current
				// list.
				search_tag = 1;
				askDataSearch(search_tag,edt.getText().toString().trim());
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!HttpTools.isHasNet(SearchPeomAty.this)){
					mLv.onRefreshComplete();
					ToastTools.showToast(SearchPeomAty.this, "无网络连接,请检查网络!");
					return;
				}
				// Pull-up asks for the next page. The counter only grows after the network check
				// passes, so an offline pull leaves it unchanged.
				search_tag++;
				askDataSearch(search_tag,edt.getText().toString().trim());
			}
		});
		
	}

	/**根据搜索类型以及搜索内容请求数据*/
	private void askDataSearch(int page, String searchTxt) {
		// Any type other than 2, including the starting value 1, sends a poem search.
		if(type == 2) {
			searchPeople(page, searchTxt);
		} else {
			searchPoems(page, searchTxt);
		}
	}
	/**搜索诗歌*/
	private void searchPoems(final int page,String searchTxt){
		// Request body: 50 rows per page, the page number, and the keyword as name. The reply
		// arrives in OnSuccess or OnFailure.
		Map<String, Object> map = new HashMap<>();
		map.put("size", 50);
		map.put("page", page);
		map.put("name", searchTxt);
		RetrofitHelper.getInstance().post("http://api.example:8090/search/select", map, new ICallBack<SearchPoemsResponse>() {
			@Override
			public void OnSuccess(SearchPoemsResponse response) {
				int status = response.getStatus();
				// Only status 200 touches the list; other statuses just show the server message.
				if (status == 200){
					// The empty view is set here rather than in initView, so the placeholder can
					// only appear after a successful reply that leaves the list empty.
					mLv.setEmptyView(kong);
					dialog.dismiss();
					mLv.onRefreshComplete();
					// Page 1 clears old results and adds the two and three groups, in that order.
					// Later pages skip those groups and only add matching entries from one.
					if(page == 1){
						list.clear();
						if (response.getData().getTwo() != null && response.getData().getTwo().size() > 0){
							list.addAll(response.getData().getTwo());
						}
						if (response.getData().getThree() != null && response.getData().getThree().size() > 0){
							list.addAll(response.getData().getThree());
						}
					}
					// User poems are filtered here. The content must have at least two lines, and
					// its first line after clearNotChinese must contain the keyword.
					if (response.getData().getOne() != null){
						for (UserPoemInfo userPoemInfo:response.getData().getOne()){
							// For example, content 春晓\n春眠不觉晓 with keyword 春 splits into 2 lines,
							// and the entry is kept if the cleaned first line still contains 春. A
							// one-line poem is dropped even if it matches.
							String[] arr = userPoemInfo.getContent().split("\n");
							if (arr.length > 1){
								String title = arr[0];
								//去掉诗歌标题中的所有标点符号
								title = CheckUtilKt.clearNotChinese(title);
								if (title.contains(searchTxt)){
									userPoemInfo.setTitleStr(title);
									list.add(userPoemInfo);
								}
							}
						}
					}
					// The keyword and the updated list go to the adapter on every page. The
					// adapter is reattached only on page 1, so switching back from poet results
					// takes effect with a new search.
					hisAdapter.setInputStr(searchTxt);
					hisAdapter.setData(list);
					if(page == 1){
						mLv.setAdapter(hisAdapter);
					}
				}else {
					ToastTools.showToast(SearchPeomAty.this, response.getMsg());
				}
			}
			// On failure the progress dialog and refresh spinner are stopped and a hint is shown.
			@Override
			public void OnFailure(String error) {
				dialog.dismiss();
				mLv.onRefreshComplete();
				ToastTools.showToast(SearchPeomAty.this, "加载失败，请检查网络...");
			}
		});
	}
	/**搜索诗人*/
	private void searchPeople(final int page,String searchTxt){
		// Same paging body as searchPoems, sent to the poet search path with the poet response
		// type.
		Map<String, Object> map = new HashMap<>();
		map.put("size", 50);
		map.put("page", page);
		map.put("name", searchTxt);
		RetrofitHelper.getInstance().post("http://api.example:8090/search/find", map, new ICallBack<SearchPoetsResponse>() {
			@Override
			public void OnSuccess(SearchPoetsResponse response) {
				int status = response.getStatus();
				if (status == 200){
					mLv.setEmptyView(kong);
					dialog.dismiss();
					mLv.onRefreshComplete();
					// As with poems, page 1 rebuilds the list from two and three, and later pages
					// only add filtered user poets.
					if (page == 1){
						list.clear();
						if (response.getData().getTwo() != null && response.getData().getTwo().size() > 0){
							list.addAll(response.getData().getTwo());
						}
						if (response.getData().getThree() != null && response.getData().getThree().size() > 0){
							list.addAll(response.getData().getThree());
						}
					}
					if (response.getData().getOne() != null && response.getData().getOne().size() > 0){
					for (UserPoetInfo userPoetInfo : response.getData().getOne()) {
						// A user poet is kept when head is non-empty and not just /, or when
						// thirdHead is non-empty. For example, head / with an empty thirdHead is
						// dropped, while head / with a non-empty thirdHead is kept.
						if ((userPoetInfo.getHead() != null &&  !TextUtils.isEmpty(userPoetInfo.getHead())  && !userPoetInfo.getHead().equals("/")) || (userPoetInfo.getThirdHead() != null &&  !TextUtils.isEmpty(userPoetInfo.getThirdHead()) )){
							list.add(userPoetInfo);
						}
					}
					}
					userAdp.setInputStr(searchTxt);
					userAdp.setData(list);
					// Page 1 puts the poet adapter on the list view, replacing the poem adapter
					// over the same list.
					if(page == 1){
						mLv.setAdapter(userAdp);
					}
				}else {
					ToastTools.showToast(SearchPeomAty.this, response.getMsg());
				}
			}
			@Override
			public void OnFailure(String error) {
				// On failure the list keeps its rows, and search_tag keeps the value it was sent
				// with.
				dialog.dismiss();
				mLv.onRefreshComplete();
				ToastTools.showToast(SearchPeomAty.this, "加载失败，请检查网络...");
			}
		});
	}
	/**显示popupwindow*/
	private void showPop() {
		// Each call builds a new popup from search_choice and replaces popupWindow. onClick shows
		// it right after, below the dropdown row.
		View inflate = LayoutInflater.from(this).inflate(R.layout.search_choice, null);
		// Width is 300 pixels, height wraps its content, and true makes the popup focusable.
		popupWindow = new PopupWindow(inflate, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);    
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {    
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {   
                        // 这里如果返回true的话，touch事件将被拦截  
                        // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss  
                        return false;    
                    }    
            });   
        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_del_norr));
		TextView search_peom_content=(TextView) inflate.findViewById(R.id.search_peom_content);
		TextView search_peom_name=(TextView) inflate.findViewById(R.id.search_peom_name);
		TextView search_peom_all=(TextView) inflate.findViewById(R.id.search_peom_all);
		// The all row is hidden, leaving only the poem and poet rows.
		search_peom_all.setVisibility(View.GONE);
		//判断选择的类型设置颜色
		if(type == 1) {
			search_peom_content.setTextColor(getResources().getColor(R.color.chengse));
		} else if(type == 2) {
			search_peom_name.setTextColor(getResources().getColor(R.color.chengse));
		}
		
		// All three rows route to onClick, which has cases only for the content and name ids.
		search_peom_content.setOnClickListener(this);
		search_peom_all.setOnClickListener(this);
		search_peom_name.setOnClickListener(this);
	}
	
	/**
	 * Dispatches every click by view id. The dropdown opens the popup, submit searches with the
	 * typed text, the two mode ids switch between poem and poet mode, and each keyword button runs
	 * a poem search for its fixed word.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_peom_aty_xiala2:
			showPop();
			popupWindow.showAsDropDown(search_peom_aty_xiala2);
			break;
		case R.id.search_peom_aty_submit:
			// The list is shown and the keyboard hidden before the empty check, so an empty submit
			// still shows the list.
			mLv.setVisibility(View.VISIBLE);
			//隐藏软键盘
			InputMethodManager manager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(edt.getWindowToken(), 0);
			// Uses the untrimmed text, unlike the pull handlers. A search here always starts at
			// page 1 with the progress dialog showing.
			String edtstr = edt.getText().toString();
			if(!TextUtils.isEmpty(edtstr)) {
				dialog.show();
				search_tag = 1;
				askDataSearch(search_tag, edtstr);
				// Both start panels are hidden so the results take the screen; clickFinish shows
				// them again.
				tuijian.setVisibility(View.GONE);
				excellet_poem_aty_sc.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.search_peom_content:
			// Poem mode hides the results and the poet grids; the list rows themselves stay in
			// place.
			mLv.setVisibility(View.GONE);
			chooseType1();
			edt.setHint("搜索诗歌关键字");
			excellet_poem_aty_sc.setVisibility(View.GONE);
			break;
		case R.id.search_peom_name:
			// Poet mode shows the poet grids in place of the results. It sets type 2 directly,
			// since chooseType1 only covers poem mode.
			excellet_poem_aty_sc.setVisibility(View.VISIBLE);
			mLv.setVisibility(View.GONE);
			search_peom_content.setImageResource(R.drawable.xuanzhe_shige_img1);
			search_peom_name.setImageResource(R.drawable.xuanzhe_shiren_img1);
			type = 2;
			edt.setHint("搜索诗人名字");
			break;

		// Each keyword button runs the same steps: force poem mode, show the list, hide the poet
		// grids, write its word into the input, reset to page 1, show the dialog and search.
		// Because the word stays in the input, later pulls keep paging the same keyword.
		case R.id.yuandan:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("元旦");
			String yuandanstr = edt.getText().toString();
			if(!TextUtils.isEmpty(yuandanstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, yuandanstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.chunjie:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("春节");
			String chunjiestr = edt.getText().toString();
			if(!TextUtils.isEmpty(chunjiestr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, chunjiestr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.yuanxiao:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("元宵");
			String yuanxiaostr = edt.getText().toString();
			if(!TextUtils.isEmpty(yuanxiaostr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, yuanxiaostr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.duanwu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("端午");
			String duanwustr = edt.getText().toString();
			if(!TextUtils.isEmpty(duanwustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, duanwustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.qixi:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("七夕");
			String qixistr = edt.getText().toString();
			if(!TextUtils.isEmpty(qixistr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, qixistr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.zhongqiu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("中秋");
			String zhongqiustr = edt.getText().toString();
			if(!TextUtils.isEmpty(zhongqiustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, zhongqiustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.chongyang:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("重阳");
			String chongyangstr = edt.getText().toString();
			if(!TextUtils.isEmpty(chongyangstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, chongyangstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.guoqing:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("国庆");
			String guoqingstr = edt.getText().toString();
			if(!TextUtils.isEmpty(guoqingstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, guoqingstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		// The next 24 cases, through dahan, repeat the same steps, each with its own word.
		case R.id.lichun:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("立春");
			String lichunstr = edt.getText().toString();
			if(!TextUtils.isEmpty(lichunstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, lichunstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.yushui:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("雨水");
			String yushuistr = edt.getText().toString();
			if(!TextUtils.isEmpty(yushuistr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, yushuistr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.jingzhe:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("惊蛰");
			String jingzhestr = edt.getText().toString();
			if(!TextUtils.isEmpty(jingzhestr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, jingzhestr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.chunfen:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("春分");
			String chunfenstr = edt.getText().toString();
			if(!TextUtils.isEmpty(chunfenstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, chunfenstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.qingming:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("清明");
			String qingmingstr = edt.getText().toString();
			if(!TextUtils.isEmpty(qingmingstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, qingmingstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.guyu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("谷雨");
			String guyustr = edt.getText().toString();
			if(!TextUtils.isEmpty(guyustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, guyustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.lixia:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("立夏");
			String lixiastr = edt.getText().toString();
			if(!TextUtils.isEmpty(lixiastr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, lixiastr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.xiaoman:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("小满");
			String xiaomanstr = edt.getText().toString();
			if(!TextUtils.isEmpty(xiaomanstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, xiaomanstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.mangzhong:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("芒种");
			String mangzhongstr = edt.getText().toString();
			if(!TextUtils.isEmpty(mangzhongstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, mangzhongstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		// Same keyword steps as above; only the written word differs.
		case R.id.xiazhi:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("夏至");
			String xiazhistr = edt.getText().toString();
			if(!TextUtils.isEmpty(xiazhistr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, xiazhistr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.xiaoshu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("小暑");
			String xiaoshustr = edt.getText().toString();
			if(!TextUtils.isEmpty(xiaoshustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, xiaoshustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.dashu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("大暑");
			String dashustr = edt.getText().toString();
			if(!TextUtils.isEmpty(dashustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, dashustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.liqiu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("立秋");
			String liqiustr = edt.getText().toString();
			if(!TextUtils.isEmpty(liqiustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, liqiustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.chushu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("处暑");
			String chushustr = edt.getText().toString();
			if(!TextUtils.isEmpty(chushustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, chushustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.bailu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("白露");
			String bailustr = edt.getText().toString();
			if(!TextUtils.isEmpty(bailustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, bailustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.qiufen:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("秋分");
			String qiufenstr = edt.getText().toString();
			if(!TextUtils.isEmpty(qiufenstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, qiufenstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.hanlu:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("寒露");
			String hanlustr = edt.getText().toString();
			if(!TextUtils.isEmpty(hanlustr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, hanlustr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.shuangjiang:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("霜降");
			String shuangjiangstr = edt.getText().toString();
			if(!TextUtils.isEmpty(shuangjiangstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, shuangjiangstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		// Same keyword steps; the input keeps this word for later pull-to-refresh paging.
		case R.id.lidong:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("立冬");
			String lidongstr = edt.getText().toString();
			if(!TextUtils.isEmpty(lidongstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, lidongstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.xiaoxue:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("小雪");
			String xiaoxuestr = edt.getText().toString();
			if(!TextUtils.isEmpty(xiaoxuestr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, xiaoxuestr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.daxue:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("大雪");
			String daxuestr = edt.getText().toString();
			if(!TextUtils.isEmpty(daxuestr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, daxuestr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.dongzhi:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("冬至");
			String dongzhistr = edt.getText().toString();
			if(!TextUtils.isEmpty(dongzhistr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, dongzhistr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		case R.id.xiaohan:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("小寒");
			String xiaohanstr = edt.getText().toString();
			if(!TextUtils.isEmpty(xiaohanstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, xiaohanstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		// Last keyword case. A new keyword button needs a field binding and listener in initView
		// plus a case here.
		case R.id.dahan:
			chooseType1();
			mLv.setVisibility(View.VISIBLE);
			excellet_poem_aty_sc.setVisibility(View.GONE);
			edt.setText("大寒");
			String dahanstr = edt.getText().toString();
			if(!TextUtils.isEmpty(dahanstr)) {
				search_tag = 1;
				dialog.show();
				askDataSearch(search_tag, dahanstr);
				tuijian.setVisibility(View.GONE);
			} else {
				ToastTools.showToast(this, "请输入搜索内容");
			}
			break;
		// Clicks from any id without a case, such as the popup's hidden all row, do nothing.
		default:
			break;
		}
	}

	/**
	 * Resets both mode icons to their poem-mode images and sets type 1. The content icon and every
	 * keyword button use it.
	 */
	private void chooseType1() {
		search_peom_content.setImageResource(R.drawable.xuanzhes_shige2);
		search_peom_name.setImageResource(R.drawable.xuanzhe_shiren2);
		type = 1;
	}
	
	/**
	 * System back runs the same two-step exit as the back arrow.
	 */
	@Override
	 public void onBackPressed() {
		clickFinish();
	}
	/**
	 * Hides the results first. In poem mode it restores a hidden tuijian panel and clears the
	 * input, and closes the activity only when that panel is already visible. For example, after a
	 * poem search the first back shows the panel again and the second back finishes.
	 */
	private void clickFinish(){
		mLv.setVisibility(View.GONE);
		if(type == 1) {
			if(tuijian.getVisibility() == View.GONE) {
				tuijian.setVisibility(View.VISIBLE);
				edt.setText("");
			} else {
				finish();
			}
		} else {
			// Poet mode checks the grid panel instead, so after a poet search the first back
			// restores only the grids while tuijian stays hidden.
			if(excellet_poem_aty_sc.getVisibility() == View.GONE) {
				excellet_poem_aty_sc.setVisibility(View.VISIBLE);
				edt.setText("");
			} else {
				finish();
			}
		}
	}
}
