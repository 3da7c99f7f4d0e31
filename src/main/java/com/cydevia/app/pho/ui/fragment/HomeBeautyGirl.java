/*
 * Shows a paged list of photo items that the user pulls down to reload and pulls up to extend, and
 * leads from an item tap to the poem-writing screen. Requests go through the inherited getData
 * with a numeric code, and handleMsg switches on the same codes: 101 for list pages, 220 for the
 * version info, 3000 for a server message. A tap is gated step by step: login, then profile
 * completeness, then a server-side minimum version check, then phone binding, and only then is
 * WritePoemAty started. The page counter tag and the flag isFirstShou are shared by the pull
 * listeners, the "fabu" broadcast receiver and handleMsg.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

public class HomeBeautyGirl extends BaseFragment implements toRefresh{

	/**
	 * Package name used by appUpdate3 both to check installation and to open its market details
	 * page.
	 */
	private String appPackageName="com.cydevia.app.pho.ui";

	private String stringbj1;
	/**
	 * Star level read from the stored user record; a value of 0 together with no registered phone
	 * triggers the phone-binding check.
	 */
	private Integer starlevel;

	private View view;
	private PullToRefreshListView homeListView;
    private HomeAdap adapter;
    /*获取布局加载器*/
    private LayoutInflater layoutInflater;
    private Resources resources;
    private List<PhotoBean>list;
    private ProgressDialog dialog;
    /**
     * Next page number to request, starting at 1; reset to 1 on pull-down, refresh() and broadcast
     * reloads, and incremented after each successful list response.
     */
    private int tag=1;
    private int sizenum;
    /*判断是第几次首个加载*/
    private boolean  isFirstShou=true;
    /*接收发布成功的广播*/
    private Receiver rec;
    /*注册至今的天数*/
    private long days2;
    /*用户id*/
    private Integer userId;
    /*用户token*/
    private String token;
    private Activity activity;
    /*刷新label*/
    private String label;
    /*跳转到写诗界面所需要的数据*/
    private int captionId;
    private int posterUserId;
    private int hiddenPoemId;
    /**
     * Holds the indexR of the last tapped item, not the callback parameter of the same name.
     */
    private int position2;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

        // The inflated view is kept across calls, so only the first call inflates the layout,
        // wires the listeners and starts a refresh; later calls reuse the same list view and data.
        if (null == view) {
        	/*页面显示布局*/
            view = inflater.inflate(R.layout.homefenlei, null);
            /*初始化控件*/
            initView(view);
            /*监听器*/
            initListenner();
            // Puts the list into its refreshing state right after the refresh listener has been
            // attached.
            homeListView.setRefreshing();
            initListenner();
        }
        /*初始化数据*/
        initView2();
        /*获取父控件的布局*/
        ViewGroup vg = (ViewGroup) view.getParent();
        // A kept view may still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached before being returned.
        if (vg != null) {
        	/*移除父控件的布局*/
            vg.removeView(view);
        }
        return view;
    }
    /*下拉刷新和上拉加载请求数据*/
    @SuppressWarnings("boxing")
	private void askNewData(int ind) {
    	// The page number sent comes from the field tag, not from the argument; the page size is
    	// fixed at 5 and typeid at "2".
    	if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			token = SharedPrefrenceTools.getToken(getActivity());
		} else {
			// Without a login a fixed token string is sent in place of a user token.
			token = "101010101010";
		}
		Map<String, Object> map = new HashMap<String, Object>();
		/* 加载的页码 */
		map.put("pageNum", tag + "");
		/* 每页的个数 */
		map.put("pageSize", "" + 5);
		map.put("accessToken", token);
		map.put("typeid", "2");
		// Code 101 routes the response to the list branch of handleMsg.
		getData("POST", 101, Constant.URL_HOMEDETAIL, map);
    }
    /*计算注册天数并跳转到写诗界面*/
    private void initDATA() {
  		  /*获取当前的注册时间*/
  		  String registerData=JsonTools.user(activity,SharedPrefrenceTools.getLoginData(activity)).getRegisterData();
  		  // Whole days since registration are computed by parsing the stored registration time
  		  // with this pattern and dividing the millisecond gap by one day.
  		  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
  		  Date curDate = new Date(System.currentTimeMillis());//获取当前时间      	       
  		  try {
  			Date date3= df.parse(registerData.toString());
  			 //两个时间之间的天数     
  			long time2=curDate.getTime();
  			long time3=date3.getTime();
  			// Integer division truncates, e.g. a gap of 180,000,000 ms gives 180,000,000 /
  			// 86,400,000 = 2 days; if parsing fails, days2 keeps its previous value.
  			days2=(time2-time3)/(24*60*60*1000);
  		} catch (ParseException e) {
  			e.printStackTrace();
  		}
		/*获取用户id*/
		userId=JsonTools.user(activity,SharedPrefrenceTools.getLoginData(activity)).getUserId();
		/* 如果用户已经登录 */
		if (SharedPrefrenceTools.getBolLogin(activity)) {
			/* 获取token */
			token = SharedPrefrenceTools.getToken(activity);
		} else {
			token = "101010101010";
		}
  	// initDs reads the item fields saved by the last tap, so this must follow an item click.
  	initDs(position2);
    }
    /**
     * Runs on every onCreateView; the adapter is built once around the list and then re-attached
     * to the list view.
     */
    private void initView2() {
			if (adapter == null) {
				adapter = new HomeAdap(list, getActivity(), homeListView, 1,sizenum, days2);
			}
			homeListView.setAdapter(adapter);
			if (SharedPrefrenceTools.getBolLogin(getActivity())) {
				/* 获取token */
				token = SharedPrefrenceTools.getToken(getActivity());
			} else {
				token = "101010101010";
			}
			adapter.setOnItemClick(new HomeAdap.MyItemClick() {
				@Override
				public void onItemClick(int indexR, String itemID,int position,int position2,int position3) {
					// The callback parameter named position2 shadows the field, so the field is
					// reached through HomeBeautyGirl.this and receives indexR, while the parameter
					// goes to posterUserId.
					HomeBeautyGirl.this.position2=indexR;
					stringbj1=itemID;
					captionId=position;
					posterUserId=position2;
					hiddenPoemId=position3;
					 if(SharedPrefrenceTools.getBolLogin(activity)){
						  UserBean userBean=JsonTools.otherUserInfor(activity,SharedPrefrenceTools.getLoginData(activity));
						  // A sex value of 2 or an empty name counts as an incomplete profile and
						  // shows the profile prompt instead of continuing.
						  if(Integer.valueOf(userBean.getSex())==2|| TextUtils.isEmpty(userBean.getName())){
						    initJianjie2();
						  }else{
							  // Either a regular avatar or a third-party avatar is enough to go on
							  // to the version check.
							  if(!userBean.getHead().equals("")||!userBean.getThirdHead().equals("")){
								  initGX();
							  }else{
								  initJianjie2();
							  }
						  }
					  }else{
						  ShowDialogTools.showDengLu(activity);
					  }
				}
				@Override
				public void onItemZhi(int indexR, TextView zhiTextView, int tag) {
				}
			});
    }
    /*初始化简介*/
	private void initJianjie2() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.geren_xx, null);
		final Dialog dialog = new Dialog(getActivity(),
				R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Not cancelable, so the back key cannot close it; only the two buttons do.
		dialog.setCancelable(false);
		TextView qued = (TextView) view.findViewById(R.id.qued);
		TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		qued.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming sends the user to the profile editing screen before the dialog
				// closes.
				Intent intent = new Intent(activity, ChangeInfoAty.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
    /*初始化更新*/
    private void initGX() {
        HashMap<String,Object>map=new HashMap<String,Object>();
        map.put("accessToken", token);
        // The server response is handled asynchronously in the callback inside getDATAGX.
        getDATAGX(HomeBeautyGirl.this,map, Constant.GENGXING_JK);
	}
    private void getDATAGX(final HomeBeautyGirl shoucangim, HashMap<String, Object> map,
                         String url) {
        RetrofitHelper.getInstance().postReturnString(url, map,
                new ICallBack<String>() {

                    @Override
                    public void OnSuccess(String t) {

                        // Only a status string of "200" continues; any other status, and any
                        // failure, leaves the tap without a visible result.
                        if (GsonUtil.getJsonFromKey(t, "status").equals("200")) {
                            BanBenGxBean bb = GsonUtil.getBeanFromJson(t, BanBenGxBean.class);
                            // The first entry's androidmin is compared with the installed version
                            // name, e.g. installed "1.2.9" against "1.3" gives -1 and forces the
                            // upgrade dialog.
                            String victionwew=bb.getData().getData().get(0).getAndroidmin();
                            String vctintw2= compareVersion(FragmentAty.versionName.trim(), victionwew.trim())+"";
                            if(vctintw2.equals("-1")){
                                appUpdate2();
                            }else{
                                String userString=SharedPrefrenceTools.getLoginData(activity);
                                String name= JsonTools.user(activity,userString).getName();
                                // With no name stored, a toast asks the user to complete the
                                // profile and the flow stops here.
                                if(TextUtils.isEmpty(name)){
                                    ToastTools.showToast(activity,"请先完善个人资料");
                                }else{

                                    starlevel = JsonTools.user(activity, userString).getStarlevel();
                                    String phoneNumber = JsonTools.user(activity, userString)
                                            .getRegisterPhoneNumber();
                                    String Localphone = SharedPrefrenceTools.getStringSP(
                                            activity, "phone");
                                    // Phone binding is only checked when the user has no
                                    // registered phone and star level 0; then a phone saved
                                    // locally under "phone" lets the flow continue, and otherwise
                                    // a bind prompt is shown.
                                    if (TextUtils.isEmpty(phoneNumber) && starlevel == 0) {
                                        /* 判断注册手机号是否为空 */
                                        boolean phoneNull = TextUtils.isEmpty(phoneNumber);

                                        if (phoneNull) {
                                            if (TextUtils.isEmpty(Localphone)) {
                                                /* 提示绑定手机号 */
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
                    public void OnFailure(String t) {

                    }
                });

    }
    /*提示app升级*/
    private void appUpdate2() {

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.tupian_chichun_img_layout, null);
        // The dialog is not cancelable and has only a confirm button, so the user cannot reach the
        // writing screen from here.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        TextView tv_qued = (TextView) contentView.findViewById(R.id.qued);
        TextView titlejj = (TextView) contentView
                .findViewById(R.id.titlejj);
        titlejj.setText("您需要升级应用才能继续使用");
        tv_qued.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming closes the dialog and then tries to open the app's market page.
                appUpdate3();

            }
        });

        dialog.show();

    }
    /*判断是否安装了指定包名的应用*/
    public static boolean isAvilible(Context context, String packageName){
        PackageManager packageManager = context.getPackageManager();
        // Collects every installed package name and then checks the list for the target name.
        List<PackageInfo >pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
    private void appUpdate3() {
        // The market page is opened only when the package is installed; the toast is shown in
        // either case.
        if(isAvilible(getContext(),appPackageName)){


            launchAppDetail(getContext(), appPackageName,"");
        }

        Toast.makeText(getContext(), "立即更新", Toast.LENGTH_LONG).show();
    }

    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            // An empty package name returns without starting anything.
            if (TextUtils.isEmpty(appPkg))
                return;

            // Opens the details page of the given package through the market URI scheme.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // A non-empty market package restricts the intent to that store app; an empty one
            // leaves the choice to the system.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // NEW_TASK is added because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(intent);


        } catch (Exception e) {
            // Any exception, such as no app handling the market scheme, is printed and swallowed,
            // so the caller gets no signal.
            e.printStackTrace();
        }

    }

    /*初始化评时*/
    private void initPD(int mPosition) {
        /*友盟统计*/
        MobclickAgent.onEvent(getContext(), "android_weinixieshi_peishi_click");

        initDATA();
    }
    /**
     * Returns 1, 0 or -1 by comparing dot-separated numeric segments left to right; a non-numeric
     * segment throws NumberFormatException.
     */
    public static  int compareVersion(String version1, String version2) {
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
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // The difference is assigned inside the condition, so when the loop stops early diff holds
        // the first non-zero segment difference, e.g. "1.10" against "1.9" gives 10 - 9 = 1 and
        // returns 1.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // All common segments are equal here; any extra non-zero segment decides, e.g. "1.2.1"
        // against "1.2" gives 1, while "1.2.0" against "1.2" gives 0.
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

    private void initDs(int mPosition) {
    	// Every extra comes from the fields saved by the last item tap; "dzs" is always 1.
    	Intent intent = new Intent(activity, WritePoemAty.class);
		intent.putExtra("url", stringbj1);
		intent.putExtra("captionId",captionId);
		intent.putExtra("userId", posterUserId);
		intent.putExtra("cangtoushi", hiddenPoemId);
		intent.putExtra("dzs",1);
		activity.startActivity(intent);
	}
    /*初始化控件*/
    private void initView(View view) {
        homeListView= (PullToRefreshListView) view.findViewById(R.id.homeListView);
        /*设置下拉刷新*/
        homeListView.setMode(PullToRefreshBase.Mode.BOTH);
        /*修改为下拉刷新字体为空*/
        homeListView.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        homeListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        homeListView.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示

        /*初始化布局加载器*/
        layoutInflater=LayoutInflater.from(activity);
        /*初始化资源*/
        resources=activity.getResources();
        /*HomeBeautyGirl list对象*/
        list=new ArrayList<PhotoBean>();

        /*如果用户已经登录则获取token*/
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			/*获取token*/
			token= SharedPrefrenceTools.getToken(getActivity());
		}else{
			token="101010101010";
		}
    }
   /*根据时间戳获取label*/
    public void getTime() {
        // Formats the current time with an abbreviated date and time and shows it as the
        // last-updated label.
        label = DateUtils.formatDateTime(activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        homeListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                label + "");

    }

    /*监听器*/
    private void initListenner() {
        /*下拉刷新*/
        homeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                /*判断是否有网络*/
                if (!HttpTools.isHasNet(activity)) {
                    // Without a network connection the spinner is stopped at once and no request
                    // is sent, so tag stays unchanged.
                    homeListView.onRefreshComplete();
                    ToastTools.showToast(activity, resources.getString(R.string.app_request_nonet));
                } else {
                    /*初始化页码*/
                    tag = 1;
                    /*开始请求数据*/
                    askNewData(tag);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(activity)) {
                    homeListView.onRefreshComplete();
                    ToastTools.showToast(activity, resources.getString(R.string.app_request_nonet));
                } else {
                    // No increment is needed here because handleMsg has already advanced tag to
                    // the next page.
                    askNewData(tag);
                }
            }
        });


    }


    /*接收服务器发送过来的数据*/
    @SuppressWarnings("static-access")
	@Override
    public void handleMsg(Message msg) {
        /*刷新停止*/
       homeListView.onRefreshComplete();
        /*获取服务器发送过来的数据*/
        String json = msg.getData().getString("json");
        /*如果dialog不等于空*/
        if (dialog != null) {
            // The spinner is stopped and any progress dialog dismissed before the empty check, so
            // every response, even an empty one, ends the loading state.
            dialog.dismiss();
        }
        if (TextUtils.isEmpty(json)) return;
        switch (msg.what) {
            case 100:
                /*刷新成功*/
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code 100 stops the refresh again three seconds later.
                        homeListView.onRefreshComplete();
                    }
                }, 3000);
                break;
            case 101:
                /*如果服务器访问成功*/
            	if(JsonTools.intStatus(activity, json)==200){
            		 // Page 1 replaces the adapter data and caches the raw JSON; later pages are
            		 // appended, e.g. tag 1 calls setData and becomes 2, then a pull-up sends
            		 // pageNum 2, calls addData and makes tag 3.
            		 list= JsonTools.getHomeData(activity, json);
                     if(tag==1){
                     	/*初始化listview的数据，第一次刷新*/
                     	SharedPrefrenceTools.saveHomeData(activity, json);
                     	adapter.setData(list);
                     }else if(tag>=2){
                     	/*上拉加载更多*/
                     	adapter.addData(list);
                     }
                     /*页码加1*/
                     tag++;
                     if(!isFirstShou){
                     	// After a reload triggered by the broadcast, tag is forced back to 1 and
                     	// the flag is restored, so the next pull-up asks for page 1 again.
                     	tag=1;
                     }
                     isFirstShou=true;
            	}
                break;
            case 220:
            	 // Code 220 carries the response to checkVersion.
            	 paserSeverJson(json);
                 break;
            case 3000:
                /*显示服务器返回的提示*/
                ToastTools.showToast(activity, json);
                break;
        }
    }
    /*检查版本*/
    private void paserSeverJson(String json) {
        try {
            JSONObject jsaore_json = new JSONObject(json);
            int status = jsaore_json.getInt("status");
            if (status == 200) {
                JSONObject jsaore_infor = jsaore_json.getJSONObject("data");
                JSONObject appinfo = jsaore_infor
                        .getJSONObject("info");
                String newVersions = appinfo.getString("version");
                // The download address is stored in the static Infor.url, where other code can
                // read it.
                Infor.url = appinfo.getString("apkurl");

                    // The version is split by fixed character positions, e.g. "1.2.15" gives 1, 2
                    // and 15; this needs single-digit first and second parts, and the parse and
                    // substring errors it can throw are not caught, since only JSONException is.
                    String newVersionsh = newVersions.substring(4);
                    int vb=Integer.parseInt(newVersions.substring(0, 1));
                    int vd=Integer.parseInt(newVersions.substring(2, 3));
                    int newK = Integer.parseInt(newVersionsh);
                    /*本地的小版本*/
                    String appversionh = FragmentAty.versionName.substring(4);
                    int old_ba=Integer.parseInt(FragmentAty.versionName.substring(0, 1));
                    int old_bc=Integer.parseInt(FragmentAty.versionName.substring(2, 3));
                    int old_be =Integer.parseInt(appversionh);

                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*提示app升级*/
    @SuppressWarnings("unused")
	private void appUpdate() {
        // Uses the inflater and activity set up earlier, so it must run after initView.
        View contentView = layoutInflater.inflate(
                R.layout.app_update, null);
        ImageView nowUpdate = (ImageView) contentView.findViewById(R.id.app_update_nowupdate);
        final Dialog dialog = new Dialog(activity,
                R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        nowUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the image starts UpdateService and closes the dialog.
                Intent intent = new Intent(activity, UpdateService.class);
                activity.startService(intent);
                dialog.dismiss();

            }
        });

        dialog.show();
    }
    /*提示app升级*/
    private void updateApp() {
        View contentView = layoutInflater.inflate(
                R.layout.isorno_collect, null);
        final Dialog dialog = new Dialog(activity,
                R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // The button with id btnSureCollect gets the update-now label and starts UpdateService,
        // while btnExitCollect gets the later label and only closes the dialog.
        Button btnQuxiaoCollect = (Button) contentView.findViewById(R.id.btnSureCollect);
        Button btnQueRenCollect = (Button) contentView.findViewById(R.id.btnExitCollect);
        TextView isOrNot = (TextView) contentView.findViewById(R.id.isOrNot);
        TextView findNewApp= (TextView) contentView.findViewById(R.id.findNewApp);
        TextView txtUpTishi = (TextView) contentView.findViewById(R.id.txtUpTishi);
        final View viewNotLine = contentView.findViewById(R.id.viewNotLine);
        /*显示分割线*/
        viewNotLine.setVisibility(View.VISIBLE);
        txtUpTishi.setVisibility(View.VISIBLE);
        isOrNot.setVisibility(View.GONE);
        txtUpTishi.setText(resources.getString(R.string.app_reminder));
        findNewApp.setVisibility(View.VISIBLE);
        findNewApp.setText(resources.getString(R.string.app_newversion_now_update));
        btnQueRenCollect.setText(resources.getString(R.string.app_later_update));
        btnQuxiaoCollect.setText(resources.getString(R.string.app_now_update));
        btnQueRenCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnQuxiaoCollect.setOnClickListener(new View.OnClickListener() {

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
		super.onAttach(activity);
		// Kept so the rest of the class can use the host activity without calling getActivity()
		// each time.
		this.activity=activity;
	}


	@Override
    public void refresh() {
    	/*页码重置*/
    	tag=1;
    	homeListView.setRefreshing();

	}
	private void checkVersion() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accessToken", token);
		// Code 220 sends the reply to paserSeverJson through handleMsg.
		getData("POST", 220, Constant.URL_UPDATE_APP, map);
	}

	public class  Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("fabu")){
				// A missing "index" extra defaults to 0 and so also triggers a reload.
				int fbsuccess=intent.getIntExtra("index", 0);
				if (fbsuccess == 0) {
					/*获取列表*/
					if (isFirstShou) {
						isFirstShou=false;
						tag=1;
						homeListView.setRefreshing(true);
						/*获取数据*/
						askNewData(tag);
					}
				} 
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered on every resume and unregistered again in onPause.
		rec = new Receiver();
		IntentFilter itf = new IntentFilter();
		itf.addAction("fabu");
		// The receiver is bound to the host activity, so it must be unregistered through the same
		// activity.
		activity.registerReceiver(rec, itf);
	}
	@Override
	public void onPause() {
		super.onPause();
		if (rec != null) {
			activity.unregisterReceiver(rec);
			// Clearing rec keeps onDestroy from unregistering again, which would throw
			// IllegalArgumentException for a receiver that is no longer registered.
			rec = null;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// rec is only non-null here when onPause did not unregister it.
		if (rec != null) {
			activity.unregisterReceiver(rec);
		}
	}

}
