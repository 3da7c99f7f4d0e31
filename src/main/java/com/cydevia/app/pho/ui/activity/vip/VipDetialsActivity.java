/*
 * Loads the members of one membership type, passed as the "type" extra, and shows them in a grid.
 * onCreate reads the type and the stored token, then askData shows a progress dialog and, when
 * online, posts page 1 to the member endpoint with message code 250. handleMsg closes the dialog,
 * reads the array at data.user, turns it into UserInfo objects through JsonTools, and builds a new
 * adapter for each reply.
 */
package com.cydevia.app.pho.ui.activity.vip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.adapter.PoemVIPUserInfoAdapter;
import com.cydevia.app.pho.ui.beans.UserInfo;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 会员名录
 */
public class VipDetialsActivity extends BaseAty implements View.OnClickListener{

    private TextView titleTv;
    private ImageView back;
    private MyGridView gridView;
    private Resources res;
    private ProgressDialog dialog;
    private String accessToken;
    /**
     * Sent as a request parameter and also parsed with Integer.parseInt for the adapter, so it
     * must be a numeric string; a NumberFormatException is not caught by the JSONException
     * handler.
     */
    private String typeStr;
    private PoemVIPUserInfoAdapter adapter;
    private List<UserInfo> lists;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res=getResources();
        setContentView(R.layout.vip_details_list);
        // 颜色设置
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        titleTv=(TextView)findViewById(R.id.titleTv);
        titleTv.setText("会员列表");
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        Intent intent=getIntent();
        typeStr = intent.getStringExtra("type");
        accessToken = SharedPrefrenceTools.getToken(VipDetialsActivity.this);//获取token
        gridView=(MyGridView)findViewById(R.id.gridView);

        askData();
    }


    //请求数据
    private void askData(){
    	// 请求前显示的进度对话框
    	dialog=new ProgressDialog(this);
    	dialog.setMessage(res.getString(R.string.app_request_loading_data));
    	dialog.show();
    	// 判断是否有网
		if (HttpTools.isHasNet(this) == false) {
			ToastTools.showToast(this,"无网络连接");
		}
		if (HttpTools.isHasNet(this)) {
			// 有网请求一最新数据
			askNewData();
		} else {
			ToastTools.showToast(this,res.getString(R.string.app_request_nonet));
		}
    }
    //有网加载数据
    private void askNewData(){
 		// 填充请求参数
 		Map<String, Object> paramMap = new HashMap<String, Object>();
 		paramMap.put("accessToken", accessToken);
 		paramMap.put("type", typeStr);
 		// Only the first page is ever requested, so the grid shows that page alone.
 		paramMap.put("pageNum", "1");//会员都是从第一页请求
 		// 正式请求
 		getData("POST", 250, Constant.URL_VIP_DETIALS, paramMap);
	}
    
	@Override
    public void handleMsg(Message msg) {
    	//请求数据的线程执行完毕可能是成功,也可能是没数据,服务挂了等
		dialog.dismiss();//关闭对话框	
		String json = msg.getData().getString("json"); // 请求到的数据
		Log.i("info", "myjson:"+json);
		// An empty reply leaves the grid as it was.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		if(msg.what==250){
			if (!TextUtils.isEmpty(json)) {
				// 解析json
				int status = JsonTools.intStatus(this, json);
				if (status == 200) {
					try {
						JSONObject jsonobj = new JSONObject(json);
						// A missing "data" object or "user" array throws JSONException, which
						// skips the grid update.
						JSONObject  obj = jsonobj.getJSONObject("data");
						JSONArray array = obj.getJSONArray("user");
						lists=JsonTools.getVipData(this, array);
						Log.i("info", "会员:"+lists.toString());
                        // A fresh adapter replaces any earlier one, with the parsed type passed
                        // in.
                        adapter=new PoemVIPUserInfoAdapter(this,R.layout.poem_vip_item,lists,Integer.parseInt(typeStr));
                        gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}		
	}
}
