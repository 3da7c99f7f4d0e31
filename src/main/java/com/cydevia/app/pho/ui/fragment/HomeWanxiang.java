/*
 * Shows a pull-to-refresh list of photo items, loaded five per page by POST requests with type id
 * 6, and lets a logged-in user pick an item to write a poem for it. Requests go out through
 * getData with a request code, and handleMsg picks the reply by that code: page 1 replaces the
 * list and later pages are appended. The tag field is the page counter shared by the refresh
 * listeners, the broadcast receiver and the reply handler. A click runs a chain of checks (login,
 * profile completeness, a minimum-version request, then phone binding) and only then opens the
 * poem editor with the clicked item's data saved in fields. A "fabu" broadcast with index 2
 * reloads from page 1.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ChangeInfoAty;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.WritePoemAty;
import com.cydevia.app.pho.ui.adapter.HomeAdap;
import com.cydevia.app.pho.ui.beans.BanBenGxBean;
import com.cydevia.app.pho.ui.beans.Infor;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.service.UpdateService;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWanxiang extends BaseFragment {

	private PullToRefreshListView homeListView;
	private HomeAdap adapter;
	private List<PhotoBean> list;
	private LayoutInflater layoutInflater;
	/**
	 * Next page number to request, starting at 1; a successful page-1 reply replaces the list, and
	 * each success moves it on by one.
	 */
	private int tag = 1;
	private String label;
	private String token;
	private boolean isFrist = true;
	private View view;
	/**
	 * Guards the broadcast reload: the receiver only reloads while this is true and sets it false,
	 * and the reply handler sets it back to true after the next successful page.
	 */
	private boolean isFirstShou = true;
	private Activity activity;
	private Receiver rec;
	private ImageView img_xuanfu;
	private String appPackageName = "com.cydevia.app.pho.ui";
	/**
	 * Whole days since the user's registration date, filled in by initDATA and handed to the
	 * adapter.
	 */
	private long days2;
	private Integer userId;
	private int sizenum;
	/**
	 * Values from the last clicked item, kept in fields because they are read only after the
	 * asynchronous version check, when initDs builds the editor intent.
	 */
	private int position2;
	private String stringbj1;
	private int captionId;
	private int poemUserId;
	private Integer starlevel;
	private int hiddenPoemFlag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so receiver registration, setup and the first load happen
		// once per fragment instance, even when onCreateView runs again as the fragment is shown
		// anew.
		if (view == null) {

			view = inflater.inflate(R.layout.homefenlei, null);
			rec = new Receiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("fabu");
			activity.registerReceiver(rec, intentFilter);
			// 初始化UI
			initView(view);
			// 初始化监听
			initListenner();

			// Puts the list into its refreshing state, which in this library calls the refresh
			// listener set just above, so initListenner must run first for the first page to load.
			homeListView.setRefreshing();
		}
		// Runs on every call, so a recreated view gets a fresh adapter seeded with a copy of the
		// items already loaded.
		initView2();
		// A view can belong to only one parent; the cached view may still be attached to the
		// container from an earlier creation, and returning it attached would make adding it again
		// throw.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (null != parent) {
			parent.removeView(view);
		}

		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the same activity that onAttach captured and onCreateView used to
		// register, which unregisterReceiver requires.
		if (rec != null) {
			activity.unregisterReceiver(rec);
		}

	}

	// 请求数据
	private void askData() {
		askNewData(1);
	}

	/**
	 * The page sent is taken from the tag field, so callers set tag before calling; the reply
	 * comes back to handleMsg under code 101.
	 */
	private void askNewData(int tag2) {
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			token = SharedPrefrenceTools.getToken(getActivity());
		} else {
			// When logged out, the fixed token string held in the code is sent instead of a stored
			// one.
			token = "101010101010";
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNum", tag + "");
		params.put("pageSize", "5");
		params.put("accessToken", token);
                params.put("typeid", 6+"");
		getData("POST", 101, Constant.URL_HOMEDETAIL, params);
	}

	private void initView(View view) {
		homeListView = (PullToRefreshListView) view.findViewById(R.id.homeListView);
		homeListView.setMode(Mode.BOTH);
		homeListView.getLoadingLayoutProxy(true, true).setPullLabel("");
		homeListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		homeListView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		token = SharedPrefrenceTools.getToken(getActivity());
		layoutInflater = LayoutInflater.from(activity);
		list = new ArrayList<PhotoBean>();
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			token = SharedPrefrenceTools.getToken(getActivity());
		} else {
			token = "101010101010";
		}
	}

	/**
	 * Whole days are the millisecond difference divided by 86,400,000 with truncation, so a
	 * registration 36 hours ago gives 1. If the stored date does not parse as yyyy-MM-dd HH:mm:ss,
	 * days2 keeps its previous value. It ends by opening the editor, making this the last step of
	 * the click chain.
	 */
	private void initDATA() {
		String json = SharedPrefrenceTools.getLoginData(activity);
		UserBean userBean = JsonTools.user(activity, json);
		String registerData = userBean.getRegisterData();
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date bengin = null;
		Date end = new Date(System.currentTimeMillis());
		try {
			bengin = dfs.parse(registerData.toString());

			long between = (end.getTime() - bengin.getTime());// 得到两者的毫秒数
			days2 = (between / (1000 * 60 * 60 * 24));// 转换成天
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String json22 = SharedPrefrenceTools.getLoginData(activity);
		userId = JsonTools.user(activity, json22).getUserId();
		if (SharedPrefrenceTools.getBolLogin(activity)) {
			token = SharedPrefrenceTools.getToken(activity);
		} else {
			token = "101010101010";
		}
		initDs(position2);
	}

	private void initView2() {
		// The adapter gets a copy of list, so later changes must be made to list and to the
		// adapter's data separately, as handleMsg does.
		adapter = new HomeAdap(new ArrayList<PhotoBean>(list), getActivity(), homeListView, 1, sizenum, days2);
		homeListView.setAdapter(adapter);
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			token = SharedPrefrenceTools.getToken(getActivity());
		} else {
			token = "101010101010";
		}
		adapter.setOnItemClick(new HomeAdap.MyItemClick() {

			@Override
			public void onItemZhi(int position, TextView diangzan, int sizenum) {

			}

			@Override
			public void onItemClick(int position, String dzshizhe, int captionId, int poemUserId,
					int hiddenPoemFlag) {

				// Stored before any check because the profile and version checks may end in a
				// dialog or an asynchronous call, after which initDs reads these fields.
				position2 = position;
				stringbj1 = dzshizhe;
				HomeWanxiang.this.captionId = captionId;
				HomeWanxiang.this.poemUserId = poemUserId;
				HomeWanxiang.this.hiddenPoemFlag = hiddenPoemFlag;
				if (SharedPrefrenceTools.getBolLogin(activity)) {

					String loginData = SharedPrefrenceTools.getLoginData(activity);
					UserBean infoData = JsonTools.otherUserInfor(activity, loginData);
					// A sex value of 2 or an empty name counts as an incomplete profile, as does
					// having neither a head image nor a third-party head image; these cases get
					// the profile prompt instead of the version check.
					if (Integer.valueOf(infoData.getSex()) == 2 || TextUtils.isEmpty(infoData.getName())) {
						initJianjie2();
					} else {
						if (infoData.getHead().equals("") && infoData.getThirdHead().equals("")) {
							initJianjie2();
						} else {
							initGX();
						}
					}
				} else {
					ShowDialogTools.showDengLu(activity);
				}
			}
		});
	}

	/**
	 * Non-cancelable prompt: cancel only closes it, while confirm opens the profile editing screen
	 * and closes it.
	 */
	private void initJianjie2() {
		View view_qd = LayoutInflater.from(getActivity()).inflate(R.layout.geren_xx, null);
		final Dialog picdialog = new Dialog(getActivity(), R.style.dialog);
		picdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		picdialog.setContentView(view_qd);
		picdialog.setCancelable(false);
		TextView qued = (TextView) view_qd.findViewById(R.id.qued);
		TextView quxiao = (TextView) view_qd.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				picdialog.dismiss();
			}
		});
		qued.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, ChangeInfoAty.class);
				startActivity(intent);
				picdialog.dismiss();
			}
		});
		picdialog.show();
	}

	private void initGX() {
		HashMap<String, Object> pdData = new HashMap<String, Object>();
		pdData.put("accessToken", token);
		getDATAGX(pdData, Constant.GENGXING_JK);

	}

	/**
	 * Only a reply whose status is "200" does anything; a failure or any other status leaves the
	 * click with no result. The first entry's androidmin is the minimum supported version:
	 * installed 1.9 against minimum 1.10 compares as -1 and shows the forced update dialog instead
	 * of going on.
	 */
	private void getDATAGX(HashMap<String, Object> pdData, String gengxing_jk) {
		RetrofitHelper.getInstance().postReturnString(gengxing_jk, pdData, new ICallBack<String>() {
			@Override
			public void OnSuccess(String data) {

				if (GsonUtil.getJsonFromKey(data, "status").equals("200")) {
					BanBenGxBean geX = GsonUtil.getBeanFromJson(data, BanBenGxBean.class);
					String androidmin = geX.getData().getData().get(0).getAndroidmin();
					String versionName = FragmentAty.versionName;

					if (compareVersion(versionName.trim(), androidmin.trim()) == -1) {
						appUpdate();
					} else {
						String json = SharedPrefrenceTools.getLoginData(activity);
						UserBean bean = JsonTools.user(activity, json);

						if (TextUtils.isEmpty(bean.getName()) ) {
							ToastTools.showToast(activity, "请先完善个人资料");
						} else {
							starlevel = bean.getStarlevel();
							String registerPhoneNumber = bean.getRegisterPhoneNumber();
							String stringSP = SharedPrefrenceTools.getStringSP(activity, "phone");
							// With no registered phone and a star level of 0, the editor opens
							// only if a phone was saved under "phone" in preferences; otherwise
							// the bind-phone dialog appears. Any other combination goes straight
							// to initPD. starlevel is unboxed for this comparison, so a null value
							// throws.
							if (TextUtils.isEmpty(registerPhoneNumber) && starlevel == 0) {
								if (TextUtils.isEmpty(registerPhoneNumber)) {
									if (TextUtils.isEmpty(stringSP)) {
										ShowDialogTools.showBindPhone(activity, activity.getString(R.string.app_bindphone_writepoem));
									} else {
										initPD(position2);
									}
								} else {
									initPD(position2);
								}
							} else {
								initPD(position2);
							}
						}
					}
				}

			}

			@Override
			public void OnFailure(String error) {
			}
		});
	}

	/**
	 * Returns 1, 0 or -1 by comparing dot-separated parts numerically from the left; once the
	 * shared parts are equal, any remaining nonzero part decides. For "1.2" and "1.2.0" the loop
	 * ends at index 2 with diff 0, and the extra "0" is not above 0, so the result is 0; "2.0.1"
	 * against "2.0" gives 1. A part that is not a whole number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static int compareVersion(String version1, String version2) {
		if (version1.equals(version2)) {
			return 0;
		}
		String[] version1Array = version1.split("\\.");
		String[] version2Array = version2.split("\\.");
		Log.d("HomePageActivity", "version1Array==" + version1Array.length);
		Log.d("HomePageActivity", "version2Array==" + version2Array.length);
		int index = 0;
		int minLen = Math.min(version1Array.length, version2Array.length);
		int diff = 0;
		String verTag2 = version1Array[0];
		Log.d("HomePageActivity", "verTag2=2222=" + verTag2);
		// The assignment inside the condition keeps diff from the first unequal part, and index
		// stops there.
		while (index < minLen
				&& (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
			index++;
		}
		if (diff == 0) {
			for (int i = index; i < version1Array.length; i++) {
				if (Integer.parseInt(version1Array[i]) > 0) {

					return 1;
				}
			}

			for (int i = index; i < version2Array.length; i++) {
				if (Integer.parseInt(version2Array[i]) > 0) {

					return -1;
				}
			}

			return 0;
		} else {

			return diff > 0 ? 1 : -1;
		}
	}

	/**
	 * Non-cancelable, and its only button leads to the store page, so the user cannot dismiss it
	 * and carry on writing.
	 */
	private void appUpdate() {
		View view_qd = LayoutInflater.from(getContext()).inflate(R.layout.tupian_chichun_img_layout, null);
		final Dialog picdialog = new Dialog(getContext(), R.style.dialog);
		picdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		picdialog.setContentView(view_qd);
		picdialog.setCancelable(false);
		TextView qued = (TextView) view_qd.findViewById(R.id.qued);
		TextView titlejjs = (TextView) view_qd.findViewById(R.id.titlejj);
		titlejjs.setText("您需要升级应用才能继续使用");
		qued.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				picdialog.dismiss();
				appUpdate2();
			}
		});
		picdialog.show();
	}

	/**
	 * Collects the package name of every installed package and checks whether the given one is
	 * among them; a null list counts as nothing installed.
	 */
	public static boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	private void appUpdate2() {
		// appPackageName is this app's own package, so the store page opens when that package is
		// found; the toast is shown either way.
		if (isAvilible(getContext(), appPackageName)) {
			launchAppDetail(getContext(), appPackageName, "");
		}
		Toast.makeText(getContext(), "立即更新", Toast.LENGTH_LONG).show();
	}

	/**
	 * 启动到app详情界面
	 * 
	 * @param appPkg
	 *            App的包名
	 * @param marketPkg
	 *            应用商店包名 ,如果为""则不指定应用商店,否则调转到目标市场的应用详情界面
	 */
	public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
		try {
			if (TextUtils.isEmpty(appPkg))
				return;
			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPkg))
				intent.setPackage(marketPkg);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Records an analytics event for the click; initDATA then computes the registration age and
	 * opens the editor.
	 */
	private void initPD(int position) {

		MobclickAgent.onEvent(getContext(), "android_weinixieshi_peishi_click");
		initDATA();

	}

	private void initDs(int position) {
		// The editor receives the clicked item's url, caption id, poem author id and hidden-poem
		// flag, plus a fixed dzs value of 1.
		Intent intent = new Intent(activity, WritePoemAty.class);
		intent.putExtra("url", stringbj1);
		intent.putExtra("captionId", captionId);
		intent.putExtra("userId", poemUserId);
		intent.putExtra("cangtoushi", hiddenPoemFlag);
		intent.putExtra("dzs", 1);
		activity.startActivity(intent);
	}

	public void getTime() {
		// Formats the current date and time with abbreviations and shows the result as the list's
		// last-updated label.
		label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		homeListView.getLoadingLayoutProxy().setLastUpdatedLabel("" + label);
	}

	// 初始化监听器
	private void initListenner() {
		homeListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network the refresh indicator must be completed here, since no request
				// will bring a reply to complete it.
				if (!HttpTools.isHasNet(activity)) {
					homeListView.onRefreshComplete();
					ToastTools.showToast(activity, "无网络连接,请检查网络!");
					return;
				}
				// Pull-down always restarts from page 1.
				tag = 1;
				askNewData(tag);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				if (!HttpTools.isHasNet(activity)) {
					homeListView.onRefreshComplete();
					ToastTools.showToast(activity, "无网络连接,请检查网络!");
					return;
				}
				// Pull-up requests the page tag currently points to, for example 2 after the first
				// page has loaded.
				askNewData(tag);

			}
		});

	}

	@Override
	public void handleMsg(Message msg) {

		// The reply text arrives in the message bundle under "json"; an empty one is dropped
		// before any branch runs.
		String json = msg.getData().getString("json");
		if (TextUtils.isEmpty(json)) {
			return;
		}
		switch (msg.what) {
		case 220:
			paserSeverJson(json);
			break;
		case 101:
			// The indicator is closed 400 ms later, on a Handler bound to the calling thread's
			// looper, rather than immediately.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					homeListView.onRefreshComplete();
				}
			}, 400);
			int status = JsonTools.intStatus(activity, json);
			if (status == 200) {
				isFrist = false;
				List<PhotoBean> pageList = JsonTools.getHomeData(activity, json);
				// Page 1 replaces both the local list and the adapter data and caches the raw
				// reply; pages 2 and up are appended to both.
				if (tag == 1) {
					list = new ArrayList<PhotoBean>(pageList);
					SharedPrefrenceTools.saveHomeData(activity, json);
					adapter.setData(pageList);
				} else {
					if (tag >= 2) {
						list.addAll(pageList);
						adapter.addData(pageList);
					}
				}
				// After a normal load, tag moves on (1 to 2). After a broadcast-triggered load
				// isFirstShou is false, so tag goes back to 1 and the next pull-up requests page 1
				// again; isFirstShou is then reset so another broadcast can reload.
				tag++;
				if (!isFirstShou) {
					tag = 1;
				}
				isFirstShou = true;
			} else if (status == 1503) {
				if (isFrist) {
				}
			}
			break;
		case 3000:
			// For code 3000 the payload itself is the message text shown.
			ToastTools.showToast(activity, json);
			break;

		default:
			break;
		}
	}

	/**
	 * Reads data.info from a status-200 reply and stores its apkurl in the static Infor.url. A
	 * missing version or any malformed reply throws before that assignment, and the exception is
	 * caught and printed, leaving Infor.url as it was.
	 */
	private void paserSeverJson(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			int status = jsonObject.getInt("status");
			if (status == 200) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("data").getJSONObject("info");
				jsonObject2.getInt("version");
				Infor.url = jsonObject2.getString("apkurl");
				int localVersion = Infor.localVersion;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 更新应用对话框
	private void updateApp() {
		// Non-cancelable dialog built on a collect-confirmation layout with its text swapped for
		// update wording: "以后更新" just closes it, and "立即更新" starts UpdateService.
		View updateView = layoutInflater.inflate(R.layout.isorno_collect, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(updateView);
		dialog.setCancelable(false);
		Button updateButton = (Button) updateView.findViewById(R.id.btnSureCollect);
		Button noUpdateButton = (Button) updateView.findViewById(R.id.btnExitCollect);
		TextView txtFindNewApp = (TextView) updateView.findViewById(R.id.isOrNot);
		TextView txtTishi = (TextView) updateView.findViewById(R.id.findNewApp);
		TextView txtUpTishi = (TextView) updateView.findViewById(R.id.txtUpTishi);
		txtUpTishi.setVisibility(View.VISIBLE);
		txtFindNewApp.setVisibility(View.GONE);
		txtUpTishi.setText("温馨提示");
		txtTishi.setVisibility(View.VISIBLE);
		updateView.findViewById(R.id.viewNotLine).setVisibility(View.VISIBLE);
		txtTishi.setText("发现新版本,建议立即更新使用");
		noUpdateButton.setText("以后更新");
		updateButton.setText("立即更新");
		noUpdateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		updateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, UpdateService.class);
				activity.startService(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onAttach(Activity activity) {
		// The activity is kept in a field because onCreateView, the dialogs and the receiver use
		// this field rather than getActivity.
		this.activity = activity;
		super.onAttach(activity);
	}

	/**
	 * Reacts only to "fabu" with index 2, and only once until a successful reply resets
	 * isFirstShou; a missing index reads as 0 and is ignored.
	 */
	public class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("fabu")) {
				int index = intent.getIntExtra("index", 0);
				Log.i("II", "wanxiang--" + index);
				if (index == 2) {
					if (isFirstShou) {
						isFirstShou = false;
						tag = 1;
						homeListView.setRefreshing(true);
						askNewData(tag);
					}
				}

			}

		}
	}

	/**
	 * Resets to page 1 and enters the refreshing state, which runs the pull-down listener's load.
	 */
	public void refresh() {
		tag = 1;
		homeListView.setRefreshing();
	}

	/**
	 * Sends a request with code 220, whose reply handleMsg passes to paserSeverJson.
	 */
	private void checkVersion() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("accessToken", token);
		getData("POST", 220, Constant.URL_UPDATE_APP, params);
	}

}
