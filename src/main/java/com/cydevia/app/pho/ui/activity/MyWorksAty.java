/*
 * Shows a user's works in a two-page pager whose tab labels and pages stay in step, and lets the
 * user read and set a display range for them through a full-screen popup. onCreate styles the
 * status bar, then initView resolves the user id, access token and the count1 and sever extras and
 * builds the fragments, and then initEvent wires the tabs. Tapping the settings icon posts a fetch
 * of the saved range; only a reply with status 200 stores it in choose and opens the popup, whose
 * Send button posts the picked type. Tab titles are filled in by the two fragment callbacks, using
 * sever and count1.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MsgPagerAdp;
import com.cydevia.app.pho.ui.beans.ChooseBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.ViewPagerCompat;
import com.cydevia.app.pho.ui.fragment.MyWorksFgOne;
import com.cydevia.app.pho.ui.fragment.MyWorksFgTwo;
import com.cydevia.app.pho.ui.fragment.MyWorksFgTwoFenlei;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class MyWorksAty extends FragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, MyWorksFgOne.FragmentCallback, MyWorksFgTwoFenlei.FragmentCallbackTwo {

	private TextView textTitle;
	private ImageView imgReturn;
	private TextView txtWorkOne;
	private TextView txtWorkTwo;
	private ViewPagerCompat viewPager; 
	private List<Fragment> list;
	private MsgPagerAdp adpter;
	private Resources resources;
	private int bj = 0;
	private int userId;
	private View top_line; 
	private  String token;
	/**
	 * Range code posted on Send: 1, 2 and 3 pick the first 50, 100 and 200 poems and 0 picks all
	 * of them, matching the four rows built in initSZ.
	 */
	private int type;
	private int starlevel;
	private PopupWindow popupWindow1;
	/**
	 * Saved range as a string from the server's reply; null or empty becomes "0", which initSZ
	 * shows as the all-visible row.
	 */
	private  String choose;
	private ImageView iv_kejian_1;
	private ImageView iv_kejian_2;
	private ImageView iv_kejian_3;
	private ImageView iv_kejian_4;
	private  String visibilityText;
	/**
	 * Total work count from the intent, used to derive the poem count in callBackWorksOne.
	 */
	private int count1;
	/**
	 * Intent extra that picks the page 0 fragment (2 or 3) and decides how the callbacks label the
	 * tabs (1 or 2).
	 */
	private int sever;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 23 and up the status bar gets dark icons, while older versions get a colour bar;
		// after setContentView the bar colour is set again on every version.
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			UltimateBar ultimateBar = new UltimateBar(this);
			ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.grayc3));

		}
		setContentView(R.layout.myworks); 
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
		// initView must run before initEvent, which attaches listeners to the tab views that
		// initView looks up.
		initView();
		initEvent();
	}

	//获取可见范围
	private void initCoose2() {
		// userId and token are set only in initView, so this request relies on it having run; the
		// id is sent as a decimal string.
		HashMap<String, Object> params = new HashMap<>();
		params.put("userid", ""+ userId);
		params.put("accessToken", token);
		getCoose2(this, params, Constant.SHI_FWCOOSE);
	}

	//获取可见范围
	private void getCoose2(final MyWorksAty sd, HashMap<String, Object> map, String urlString) {
		RetrofitHelper.getInstance().postReturnString(urlString, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
				// Any status other than 200, and any failure, leaves choose unchanged and opens no
				// popup.
				String status = GsonUtil.getJsonFromKey(result, "status");
				if (status.equals("200")) {
					ChooseBean chooses = GsonUtil.getBeanFromJson(result, ChooseBean.class);
					choose = chooses.getData().getUser().getChoose();
					if(TextUtils.isEmpty(choose)){
						choose = "0";
					}
					initSZ();
				}
            }

			@Override
			public void OnFailure(String result) {
			}
		});
	}

	//设置范围
	private void initData(int i) {
		HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", token);
        params.put("userid", ""+ userId);
        params.put("type", ""+i);
        getDATA(this, params, Constant.SHI_FW);
	}

	//设置可见范围
	private void getDATA(MyWorksAty sd, HashMap<String, Object> map, String urlString) {
		RetrofitHelper.getInstance().postReturnString(urlString, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
				// The reply is only checked for status 200; the screen does not change either way.
				String status = GsonUtil.getJsonFromKey(result, "status");
				if (status.equals("200")) {

				}
            }

			@Override
			public void OnFailure(String result) {
			}
		});
	}

	//初始化view
	private void initView() {
		Intent intent3 = getIntent();
		// tag carries the user whose works are shown, with 0 meaning none was given; isMe equal to
		// 1 hides the settings icon.
		int intExtra = intent3.getIntExtra("tag", 0);
		int intExtra2 = intent3.getIntExtra("isMe", 0);
		count1 = intent3.getIntExtra("count1", 0);
		sever = intent3.getIntExtra("sever", 0);
		ImageView txt = (ImageView) findViewById(R.id.txtMessage);
		txt.setVisibility(View.VISIBLE);
		txt.setBackgroundResource(R.drawable.shezhi_imghei);
		// Logged-out users send a fixed token in place of a stored one.
		if (SharedPrefrenceTools.getBolLogin(this)) {
			token = SharedPrefrenceTools.getToken(this);
		}else{
			token = "101010101010";
		}
		top_line = findViewById(R.id.top_line); 
		 resources = getResources();
		 viewPager = (ViewPagerCompat) findViewById(R.id.worksViewPager);
		 textTitle = (TextView) findViewById(R.id.textTitle);
		String choose1 = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getChoose();
		Log.e("choose",""+choose1);
		 imgReturn = (ImageView) findViewById(R.id.imgReturn);
		imgReturn.setVisibility(View.VISIBLE);
		textTitle.setText(getResources().getString(R.string.my_info_synthetic_work));
		if (intExtra2 == 1) {
			txt.setVisibility(View.GONE);
		}
		// The shown user is the tag extra if non-zero, else the logged-in user's id, else a fixed
		// id.
		if (intExtra != 0) {
			userId = intExtra;
		} else {
			if (SharedPrefrenceTools.getBolLogin(this)) {
				userId = JsonTools.otherUserInfor(this,SharedPrefrenceTools.getLoginData(this)).getUserId();
			} else {
				userId = 27129;
			}
		}
		// The settings icon fetches the saved range first, so the popup opens on the server's
		// value.
		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					initCoose2();
			}
		});
		txtWorkOne = (TextView) findViewById(R.id.txtWorkOne);
		txtWorkTwo = (TextView) findViewById(R.id.txtWorkTwo); 
		list = new ArrayList<Fragment>();
		// The same bundle, holding userId, is given to both fragments.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		// sever 2 or 3 puts MyWorksFgTwoFenlei on page 0 and other values put MyWorksFgTwo there;
		// MyWorksFgOne is page 1 in both cases.
		if(sever == 3|| sever == 2){
			MyWorksFgOne fgOne = new MyWorksFgOne();
			fgOne.setArguments(bundle);
			MyWorksFgTwoFenlei  fgTwo = new MyWorksFgTwoFenlei(); 
			fgTwo.setArguments(bundle); 
			list.add(fgTwo);
			list.add(fgOne);
		}else{
			MyWorksFgOne fgOne = new MyWorksFgOne();
			fgOne.setArguments(bundle);
			MyWorksFgTwo fgTwo = new MyWorksFgTwo();
			fgTwo.setArguments(bundle); 
			list.add(fgTwo);
			list.add(fgOne);
		}
		adpter = new MsgPagerAdp(list, getSupportFragmentManager());
		viewPager.setAdapter(adpter);
		imgReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyWorksAty.this.finish();
			}
		});
	}

	//初始化点击事件
	private void initEvent() {
	 
		/**
		 * 初始化点击事件一二级控件
		 */
		txtWorkOne.setOnClickListener(this);
		txtWorkTwo.setOnClickListener(this);
		// Swipes reach onPageSelected, which restyles the tabs to match the new page.
		viewPager.setOnPageChangeListener(this);
		/**
		 * 初始化界面
		 */
		txtWorkOne.setBackgroundResource(R.drawable.yiping_annzuo); 
	}
	
	//范围设置
	private void initSZ() {
		 // Each call inflates a fresh layout and a new PopupWindow kept in popupWindow1, which
		 // Send and close later dismiss.
		 View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.shezhipopwindlayout, null);
		//创建一个popupwindow
				popupWindow1 = new PopupWindow(this);
				//设置popupwindow加载的界面
				popupWindow1.setContentView(popupWindow_view);
				//设置popupwindow位置已经长宽
				popupWindow1.setWidth(-1);
				// -1 equals MATCH_PARENT for both sizes, so the popup covers the screen.
				popupWindow1.setHeight(-1);
				//设置popupwindow动画
				popupWindow1.setAnimationStyle(R.style.mypopupstyle);
				//设置popupwindow背景
				popupWindow1.setBackgroundDrawable(new BitmapDrawable());
				//设定popupwindow可以点击
				popupWindow1.setFocusable(true);
				//显示popupwindow
				popupWindow1.showAsDropDown(top_line,  Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				//设定popupwindow点击外部消失
				popupWindow1.setOutsideTouchable(true);
				popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
				TextView	textTitle =(TextView)popupWindow_view.findViewById(R.id.textTitle);  
				textTitle.setText("配诗合成作品显示范围");
				ImageView close = (ImageView) popupWindow_view.findViewById(R.id.imgReturn);
				close.setOnClickListener(this);
				TextView send = (TextView) popupWindow_view.findViewById(R.id.txtSend);
				RelativeLayout rl_kejian_1 = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_kejian_1);
				 iv_kejian_1 = (ImageView) popupWindow_view.findViewById(R.id.iv_kejian_1);
				RelativeLayout rl_kejian_2 = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_kejian_2);
				 iv_kejian_2 = (ImageView) popupWindow_view.findViewById(R.id.iv_kejian_2);
				RelativeLayout rl_kejian_3 = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_kejian_3);
				 iv_kejian_3 = (ImageView) popupWindow_view.findViewById(R.id.iv_kejian_3);
				RelativeLayout rl_kejian_4 = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_kejian_4);
				 iv_kejian_4 = (ImageView) popupWindow_view.findViewById(R.id.iv_kejian_4);
		// choose picks the starting row and type: for "2", type is 2, the second check shows and
		// the toast text is the 100-poem one; null counts as 1, and a value outside 0 to 3 shows
		// no check and leaves visibilityText as it was.
		type = choose == null ? 1 : Integer.valueOf(choose);
		if(choose ==null){
			iv_kejian_1.setVisibility(View.VISIBLE);
			visibilityText = "前50首可见";
		}else if(Integer.valueOf(choose) ==1){
			iv_kejian_1.setVisibility(View.VISIBLE);
			visibilityText = "前50首可见";
		}else if(Integer.valueOf(choose) ==2){
			iv_kejian_2.setVisibility(View.VISIBLE);
			visibilityText = "前100首可见";
		}else if(Integer.valueOf(choose) ==3){
			iv_kejian_3.setVisibility(View.VISIBLE);
			visibilityText = "前200首可见";
		}else if(Integer.valueOf(choose) ==0){
			iv_kejian_4.setVisibility(View.VISIBLE);
			visibilityText = "所有可见";
		}
				// Each row sets type and visibilityText and shows only its own check; nothing is
				// posted until Send.
				rl_kejian_1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					// type starts from the saved range each time the popup opens, so sending
					// without a tap posts the shown one.
					type=1;
						iv_kejian_1.setVisibility(View.VISIBLE);
						iv_kejian_2.setVisibility(View.GONE);
						iv_kejian_3.setVisibility(View.GONE);
						iv_kejian_4.setVisibility(View.GONE);
						visibilityText = "前50首可见";
					}
				});
				rl_kejian_2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					type=2;
						iv_kejian_1.setVisibility(View.GONE);
						iv_kejian_2.setVisibility(View.VISIBLE);
						iv_kejian_3.setVisibility(View.GONE);
						iv_kejian_4.setVisibility(View.GONE);
						visibilityText = "前100首可见";
					}
				});
				rl_kejian_3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					type=3;
						iv_kejian_1.setVisibility(View.GONE);
						iv_kejian_2.setVisibility(View.GONE);
						iv_kejian_3.setVisibility(View.VISIBLE);
						iv_kejian_4.setVisibility(View.GONE);
						visibilityText = "前200首可见";
					}
				});
		rl_kejian_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			 	type=0;
					iv_kejian_1.setVisibility(View.GONE);
			 	iv_kejian_2.setVisibility(View.GONE);
					iv_kejian_3.setVisibility(View.GONE);
					iv_kejian_4.setVisibility(View.VISIBLE);
					visibilityText = "所有可见";
			}
		});
		// Send posts the current type and toasts the chosen range right away, without waiting for
		// the reply, then closes the popup.
		send.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
					initData(type);
				ToastTools.showToast(MyWorksAty.this,  visibilityText );
					popupWindow1.dismiss();
			}
		});
		// This listener replaces the one set on close earlier, so close only dismisses the popup.
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();finish();
	}
	 
	@Override 
	public void onClick(View v) {
		// Tab taps restyle the labels and move the pager, and the page change then also reaches
		// onPageSelected.
		switch (v.getId()) {
		/**
		 * 一二级点击事件
		 */
		case R.id.txtWorkOne:
			oneBackground();
			viewPager.setCurrentItem(0);
			break;
		case R.id.txtWorkTwo:
			twoBackground();
			viewPager.setCurrentItem(1);
			break; 
		}
	}

	/**
	 * Styles the second tab as selected and the first as unselected; oneBackground is its mirror.
	 */
	private void twoBackground() {
		txtWorkTwo .setTextColor(Color.parseColor("#ffffff"));
		txtWorkOne.setTextColor(Color.parseColor("#7ACFA6"));
		txtWorkOne.setBackgroundResource(R.drawable.huiyuan_uncheck);
		txtWorkTwo.setBackgroundResource(R.drawable.yiping_annyou);
	}

	private void oneBackground() {
		txtWorkTwo .setTextColor(Color.parseColor("#7ACFA6"));
		txtWorkOne.setTextColor(Color.parseColor("#ffffff"));
		txtWorkOne.setBackgroundResource(R.drawable.yiping_annzuo);
		txtWorkTwo.setBackgroundResource(R.drawable.huiyuan_uncheck_3);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		 
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the tab styling in step with the pager's page, whether it moved by swipe or by tab
		// tap.
		switch (arg0) {
		case 0:
			oneBackground();
			break;
		case 1:
			twoBackground();
			break; 
		}
		
	}

	@Override
	public void callBackWorksOne(String workCount) {
		// For sever 1 or 2, workCount is the picture count on the second tab and the first tab
		// gets count1 minus it: count1 30 and workCount "12" show 18 poems. Otherwise workCount
		// labels the first tab as pictures.
		if(sever == 1||sever == 2){
			int poe=count1-Integer.parseInt(workCount);
			txtWorkTwo.setText(resources.getString(R.string.pic_works)
					+ "(" + workCount + ")");
			txtWorkOne.setText(resources.getString(R.string.poem_works)
					+ "(" + poe + ")");
		}else{
			txtWorkOne.setText(resources.getString(R.string.pic_works)
					+ "(" + workCount + ")");
		}
	}

	@Override
	public void callBackWorksTwo(String workCount) {
		// With sever 1 or 2 both tabs are labelled in callBackWorksOne, so only other values write
		// the poem count here.
		if(sever == 1||sever == 2){

		}else{
			txtWorkTwo.setText(resources.getString(R.string.poem_works)
					+ "(" + workCount + ")");
		}
	}
}
