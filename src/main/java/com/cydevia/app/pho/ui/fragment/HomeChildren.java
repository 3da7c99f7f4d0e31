/*
 * Shows a pull-to-refresh list of posts, fetched five at a time with type id 4, and caches the
 * first page in shared preferences so it can be shown before any network reply. On first creation
 * it registers a receiver for the "fabu" broadcast, requests the user's comment count and loads
 * either cached or fresh page data. Page replies come back through handleMsg under code 101. The
 * field tag carries the next page number across askNewData, the pull listeners, the receiver and
 * handleMsg. adapter stays null until the comment-count request succeeds, so until then page data
 * is only kept in list.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.HomeAdap;
import com.cydevia.app.pho.ui.beans.PeiShiNumActivity;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChildren extends BaseFragment{

	private PullToRefreshListView homeListView;
	private Activity activity;
	private View view;
	/**
	 * Next page number to request; 1 means reload and replace, 2 or more means append.
	 */
	private int tag = 1;
	private String token;
	private List<PhotoBean>list;
	private HomeAdap adapter;
	private LayoutInflater layoutInflater;
	private Receiver rec;
	private boolean isFrist = true;
	private String label;
	/**
	 * Whole days since registration, computed in initDATA and passed to the adapter.
	 */
	private long days2;

	private ImageView img_xuanfu;
	/**
	 * Cleared while a broadcast-triggered reload is pending; handleMsg sets it back.
	 */
	private boolean isFirstShou = true;
	private Integer userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so the receiver, listeners and first
		// requests are set up only once.
		if (view == null){
			view = inflater.inflate(R.layout.homefenlei, null);
			rec = new Receiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("fabu");
			// activity is set in onAttach, which runs before onCreateView.
			activity.registerReceiver(rec, filter);
			initView(view);
			initListenner();
			askData();
			homeListView.setRefreshing();
		}
		// A cached view may still belong to its old container, and a view can have only one
		// parent, so it is detached before being returned.
		ViewGroup viewgroup = (ViewGroup) view.getParent();
		if (viewgroup != null) {
			viewgroup.removeView(view);
		}
		return view;
	}
	//获取注册日期
	private void initDATA() {

		String registerData = JsonTools.user(activity, SharedPrefrenceTools.getLoginData(activity)).getRegisterData();
		SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		try {
			Date mydate = formatter.parse(registerData.toString());
			// Integer division floors to whole days: a registration 36 hours ago gives 1. A parse
			// failure leaves days2 at its previous value, 0 at first.
			days2=(curDate.getTime() - mydate.getTime())/(1000*60*60*24l);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		userId = JsonTools.user(activity, SharedPrefrenceTools.getLoginData(activity)).getUserId();
		if (SharedPrefrenceTools.getBolLogin(activity)){
			token = SharedPrefrenceTools.getToken(activity);
		}else {
			token = "101010101010";
		}
		HashMap<String,Object> map=new HashMap<>();
		map.put("userid",""+userId);
		map.put("accessToken",token);

		// The reply to this request is what creates the adapter in getDATA.
		getDATA(this,map, Constant.PANSUAN_PEISHI);

	}
	//获取评论条数
	private int sizenum;
	private void getDATA(HomeChildren homeChildren, HashMap<String, Object> map, String peishi) {

		RetrofitHelper.getInstance().postReturnString(peishi, map, new ICallBack<String>() {
			@Override
			public void OnSuccess(String resultString) {

				// A status other than "200", or a failure, creates no adapter, so later list
				// updates are skipped by their null checks.
				if (GsonUtil.getJsonFromKey(resultString,"status").equals("200")){
					PeiShiNumActivity bean = GsonUtil.getBeanFromJson(resultString,PeiShiNumActivity.class);
					List<?> captioncomment = bean.getData().getCaptioncomment();
					sizenum = captioncomment.size();

					// The adapter takes whatever list holds when this reply arrives, so a page
					// that loaded earlier is shown straight away.
					adapter = new HomeAdap(HomeChildren.this.list, activity,homeListView,4,sizenum,days2);
					homeListView.setAdapter(adapter);
				}
			}

			@Override
			public void OnFailure(String error) {

			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (rec != null) {
			// rec is set only on first inflation, so the null check covers a fragment destroyed
			// before any view was created.
			activity.unregisterReceiver(rec);
		}
	}
	public class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String anction = intent.getAction();

			if (anction.equals("fabu")) {
				int postion = intent.getIntExtra("index", 0);
				// Only index 4 reloads; a repeat broadcast is ignored until handleMsg sets
				// isFirstShou back.
				if (postion == 4) {
					if (isFirstShou){
						isFirstShou = false;
						tag = 1;
						homeListView.setRefreshing(true);
						askNewData(tag);
					}
				}
			}
		}
	}

	private void askData() {
		// Cached page JSON is shown when present; with no cache, the first page is requested.
		if (TextUtils.isEmpty(SharedPrefrenceTools.getHomeData(activity))) {
			askNewData(1);
		}else{
			String json = SharedPrefrenceTools.getHomeData(activity);
			list = JsonTools.getHomeData(activity, json);
			// the adapter is only created once the comment count has arrived; it picks up list then
			if (adapter != null) {
				adapter.setData(list);
			}
		}
	}

	private void askNewData(int pageNum)  {
		
		if (SharedPrefrenceTools.getBolLogin(getActivity())){
			token = SharedPrefrenceTools.getToken(getActivity());
		}else {
			token = "101010101010";
		}
		Map<String,String> params = new HashMap<String,String>();
		// The page sent is taken from tag, so callers set tag before calling.
		params.put("pageNum", "" + tag);
		params.put("pageSize", "5");
		params.put("accessToken", token);
		params.put("typeid", "4");
		getData("POST", 101, Constant.URL_HOMEDETAIL, params);
	}

	/**
	 * 初始化
	 * @param view
	 */
	private void initView(View view){
		homeListView = (PullToRefreshListView) view.findViewById(R.id.homeListView);
		// BOTH enables pull-down (reload page 1) and pull-up (next page); the labels are blanked
		// just below.
		homeListView.setMode(PullToRefreshBase.Mode.BOTH);
		homeListView.getLoadingLayoutProxy(true, true).setPullLabel("");
		homeListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		homeListView.getLoadingLayoutProxy(true, true).setReleaseLabel("");

		token = SharedPrefrenceTools.getToken(getActivity());
		layoutInflater = LayoutInflater.from(activity);
		// list starts empty so getDATA can build an adapter even before any page has arrived.
		list=new ArrayList<>();

		if (SharedPrefrenceTools.getBolLogin(getActivity())){
			token = SharedPrefrenceTools.getToken(getActivity());
		}else {
			token = "101010101010";
		}
		//判断评论数量
		initDATA();

	}

	/**
	 * 刷新获取数据最后更新时间
	 */
	public void getTime(){
		// Formats the current time with date, time and abbreviations as the "last updated" text of
		// the loading header.
		label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		homeListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				""+label);
	}

	/**
	 * 初始化监听器
	 */
	private void initListenner(){
		homeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network the indicator is closed at once and a toast explains why,
				// instead of sending a request.
				if (!HttpTools.isHasNet(activity)) {
					homeListView.onRefreshComplete();
					ToastTools.showToast(activity, "无网络连接,请检查网络!");
				}else{
					tag = 1;

					askNewData(tag);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(activity)) {
					homeListView.onRefreshComplete();
					ToastTools.showToast(activity, "无网络连接,请检查网络!");
				}else{
					// tag was advanced by the last successful reply, so this requests the
					// following page.
					askNewData(tag);
					
				}
			}
		});
	}
	
	@Override
	public void handleMsg(Message msg) {
		Bundle data = msg.getData();
		String json = data.getString("json");
		// A reply without JSON returns early and leaves the refresh indicator running.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		switch(msg.what) {
			
			case 101:
				
				// The refresh indicator closes 3000 ms after a reply, whatever its status.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						homeListView.onRefreshComplete();

					}
				}, 3000);
				int status = JsonTools.intStatus(activity, json);
				if (status == 200) {
					isFrist = false;
					list = JsonTools.getHomeData(activity, json);
					// Page 1 replaces the list and is cached for askData the next time the view is
					// created; later pages are appended. For example, the first reply raises tag
					// to 2, and a pull-up then sends pageNum 2 and appends.
					if (tag == 1) {
						SharedPrefrenceTools.saveHomeData(activity, json);
						// The adapter exists only once the comment-count request has finished;
						// until then it picks up list when it is created.
						if (adapter != null) {
							adapter.setData(list);
						}
					} else if (tag >= 2) {
						if (adapter != null) {
							adapter.addData(list);
						}
					}
					tag++;
					// After a broadcast reload, tag goes back to 1 instead of 2, so the next
					// pull-up reloads page 1 and replaces the list.
					if (!isFirstShou){
						tag = 1;
					}
					isFirstShou = true;
				}else if (status == 1503) {
					if (isFrist) {
					}

				}
				break;

			case 3000:
				// For code 3000 the message text itself is shown as the toast.
				ToastTools.showToast(activity, json);
				break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// activity is stored before onCreateView, which uses it to register the receiver and build
		// requests.
		this.activity = activity;
		super.onAttach(activity); //这里执行了Fragment的onAttach方法
	}

	public void refresh() {
		// Resets tag so the next load requests page 1 and replaces the list.
		tag = 1;
		homeListView.setRefreshing();
	}



}
