/*
 * Shows star-level poets in a list, loaded by a single request when the screen is created. The
 * reply's data.startPoet holds a "key" array of group names, plus one array of poets for each
 * name. getDATA reads the groups in ascending numeric order, turns every poet into a UserBean and
 * appends them all to levelShi, which XingxingsrAdapter displays. A loading dialog stays up until
 * the reply or a failure arrives.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 星星诗人
 */
public class XingxingsrActivity extends BaseAty implements View.OnClickListener {


	private Resources res;

	private PullToRefreshListView mLv;

	private Dialog dia;

	private String token;

	private XingxingsrAdapter adapter;

	/**
	 * Shared with XingxingsrAdapter; it is only ever appended to, never cleared.
	 */
	private List<UserBean> levelShi = new ArrayList<UserBean>();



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

		setContentView(R.layout.activity_xingxingsr) ;

		AppManager app = new AppManager() ;
		app.addActivity(this) ;

		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

		initView();

		res = getResources() ;
	}

	private void initView() {


//		进度dialog的创建
		dia = DialogFactoryTools.createProDialog(XingxingsrActivity.this,"正在加载...");

		dia.show();

		TextView tvTitle = (TextView) findViewById(R.id.textTitle);
		tvTitle.setText(R.string.xingxing_shiren);

		ImageView ivReturn = (ImageView) findViewById(R.id.imgReturn);
		ivReturn.setOnClickListener(this);

		mLv = (PullToRefreshListView)findViewById(R.id.level_poet_detail_lv) ;

		mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
		mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");



		boolean bolLogin = SharedPrefrenceTools.getBolLogin(this) ;
		if(bolLogin){
			token = SharedPrefrenceTools.getToken(this) ;
		}else {
			// When not logged in, a fixed token is sent instead.
			token = "101010101010";
		}
		HashMap<String, Object> params = new HashMap<>() ;

		params.put("accessToken", token);
		// The request also carries type "1".
		params.put("type", "1");


		 // Created before the request, so the reply only needs to fill levelShi and notify the
		 // adapter.
		 adapter = new XingxingsrAdapter(this, levelShi);

		mLv.setAdapter(adapter);

		getDATA(this,params,Constant.XING_RONGYU_GD);





	}
	private void getDATA(Context context , HashMap<String, Object> params, String url){

		RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
			@Override
			public void OnSuccess(String Json) {
				// Closed on every reply, whatever its status.
				if (dia != null) {
					dia.dismiss() ;
				}
				String status = GsonUtil.getJsonFromKey(Json, "status");


				if (status.equals("200")) {

					try {
						JSONObject jsonObject = new JSONObject(Json);

						JSONObject data = jsonObject.getJSONObject("data");

						JSONObject startPoet = data.getJSONObject("startPoet");


						List<String> listnum = new ArrayList<>();
						// A missing key array or group, or a group entry that is not an object,
						// throws JSONException and ends in the catch below.
						JSONArray key = startPoet.getJSONArray("key");

						if (key != null) {

							int len = key.length();
							for (int i = 0; i < len; i++){
								// Empty-string entries are skipped. Example: ["3","","1"] yields
								// "3" and "1".
								if (!key.get(i).equals("")){
									listnum.add(key.get(i).toString());
								}

							}
						}


						// Keys are turned into numbers so the sort below orders them numerically:
						// "10" comes after "9", not before "2".
						Integer[] ints = new Integer[listnum.size()];
						for (int i = 0; i < listnum.size(); i++) {
							Integer aInt = Integer.valueOf(listnum.get(i));
							ints[i] = aInt;

						}

						// 按分组键升序排列
						for(int i = 0; i < ints.length - 1; i++){

							// Bubble sort, where each pass moves the largest remaining key to the
							// end. Example: [3, 1, 2] becomes [1, 2, 3] after the first pass.
							for(int j = 0; j< ints.length - i - 1; j++){

								if(ints[j] > ints[j+1]){

									int tmp = ints[j];
									ints[j] = ints[j+1];
									ints[j+1] = tmp;
								}
							}
						}
						List<UserBean> userData1 = new ArrayList<>();
						UserBean userData;
						for (int i = 0; i < ints.length; i++) {

							// Each group is looked up by the decimal string of its number, so a
							// key given as "03" is looked up as "3".
							JSONArray strings = startPoet.getJSONArray(ints[i]+"");
							int length = strings.length();
							for (int j = 0; j < length; j++) {
								userData = new UserBean();

								JSONObject jsonObject1 = strings.getJSONObject(j);
								// The opt getters fall back to 0 or an empty string for missing
								// fields, so an incomplete poet is still added.
								userData.setLevel(jsonObject1.optInt("viplevel"));
								userData.setName(jsonObject1.optString("name"));
								userData.setUserId(jsonObject1.optInt("userid"));
								userData.setHead(jsonObject1.optString("head"));
								userData.setThirdHead(jsonObject1.optString("thirdHead"));
								userData.setStarlevel(jsonObject1.optInt("starlevel"));
								userData.setSex(jsonObject1.optString("sex"));
								userData.setInfo(jsonObject1.optString("info"));
								userData.setContent(jsonObject1.optString("content"));

								userData1.add(userData);

							}
						}
						// Added only after every group has been parsed, so a JSONException leaves
						// levelShi unchanged.
						levelShi.addAll(userData1);
						adapter.notifyDataSetChanged();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}


			}

			@Override
			public void OnFailure(String errorMsg) {
				if (dia != null) {
					dia.dismiss() ;
				}
			}
		}) ;

	}

	@Override
	public void handleMsg(Message message) {

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.imgReturn:
				this.finish() ;
				break;

		}
	}
}
