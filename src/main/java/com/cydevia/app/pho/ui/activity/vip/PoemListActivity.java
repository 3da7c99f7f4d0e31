/*
 * Shows a paged list of poem records for the user id passed in the intent, in a pull-to-refresh
 * list. Pulling down resets to page 1, and pulling up requests the current pageNum. Every request
 * goes through getData with message code 251, and the reply reaches handleMsg. handleMsg closes
 * the dialog, ends the refresh after 300 ms, then replaces or extends the list and advances
 * pageNum, so pageNum is shared state between the listeners and the reply handler. Tapping a row
 * opens ReadPoemActivity with that record as a serializable extra.
 */
package com.cydevia.app.pho.ui.activity.vip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.readPoem.ReadPoemActivity;
import com.cydevia.app.pho.ui.adapter.readPoem.ReadPoemListAdapter;
import com.cydevia.app.pho.ui.beans.MyWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 读诗列表界面
 */
public class PoemListActivity extends BaseAty implements View.OnClickListener{

    private TextView titleTv;
    private Button back;
    private Resources res;
    private PullToRefreshListView pullRefresh;
    private ReadPoemListAdapter adapter;
    /**
     * Next page to request: starts at 1, is reset to 1 on pull-down and rises only after a
     * successful parse.
     */
    private int pageNum=1;
    private String userId;
    /**
     * Set from the first page's result and appended to for later pages; the adapter is given this
     * same list.
     */
    private List<MyWorksBean> list;
    private String accessToken;
    private View kong;
    private TextView kongTv;
    private ProgressDialog dialog;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res=getResources();
        setContentView(R.layout.poem_list);
        // 颜色设置
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        titleTv=(TextView)findViewById(R.id.titleTv);
        titleTv.setText("读诗列表");
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        
        Intent intent=getIntent();
        userId=intent.getStringExtra("userId");
        pullRefresh=(PullToRefreshListView)findViewById(R.id.listView);
        // BOTH enables pull-down refresh and pull-up loading.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉
        // Blank labels hide the text in both the header and footer loading views.
        pullRefresh.getLoadingLayoutProxy(true, true).
				setPullLabel("");// 刚下拉时，显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).
				setRefreshingLabel(""); //刷新时显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).
				setReleaseLabel("");// 下拉到一定距离时，显示的提示
        adapter=new ReadPoemListAdapter(this);
        pullRefresh.setAdapter(adapter);
        accessToken= SharedPrefrenceTools.getToken(PoemListActivity.this);//获取token
        // Inflated without a parent; handleMsg attaches it as the list's empty view.
        kong= LayoutInflater.from(this).inflate(R.layout.kong_view,null);
        kongTv=(TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setText(res.getString(R.string.no_read_poem_str));
        // The first load starts before the click and refresh listeners are attached.
        askData();
        
        pullRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(PoemListActivity.this,ReadPoemActivity.class);
				// 列表带有刷新头部，位置需减一
				MyWorksBean bean=list.get(position-1);
				Bundle bundle=new Bundle();
				bundle.putSerializable("readPoem", bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
        });
        //上拉加载下拉刷新
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 判断是否有网       
				if (HttpTools.isHasNet(PoemListActivity.this) == false) {
					ToastTools.showToast(PoemListActivity.this,"无网络连接,请检查网络!");	
				}
				if(HttpTools.isHasNet(PoemListActivity.this)){
					// Resetting to 1 makes handleMsg replace the list rather than append to it.
					pageNum=1;
					askNewData(pageNum);
				}else{
					ToastTools.showToast(PoemListActivity.this,res.getString(R.string.app_request_nonet));
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 判断是否有网       
				if (HttpTools.isHasNet(PoemListActivity.this) == false) {
					ToastTools.showToast(PoemListActivity.this,"无网络连接,请检查网络!");	
				}
				if(HttpTools.isHasNet(PoemListActivity.this)){
					// pageNum already points past the last page that loaded, so this fetches the
					// next one.
					askNewData(pageNum);
				}else{
					ToastTools.showToast(PoemListActivity.this,res.getString(R.string.app_request_nonet));
				}
			}
        	
        });
    }

    //请求数据
    private void askData(){
    	// 请求前显示的进度对话框
    	dialog=new ProgressDialog(this);
    	dialog.setMessage(res.getString(R.string.app_request_loading_data));
    	dialog.show();
    	// 判断是否有网
		if (HttpTools.isHasNet(this) == false) {
			ToastTools.showToast(this, "无网络连接");
		}
		if (HttpTools.isHasNet(this)) {
			// 有网请求一最新数据
			askNewData(pageNum);
		} else {
			ToastTools.showToast(this,res.getString(R.string.app_request_nonet));
		}
    }
    //有网加载数据
    private void askNewData(int currPage) {
		// The page sent is read from the pageNum field; a null userId is sent as the text "null"
		// because of the + "" concatenation.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("accessToken", "101010101010");
		paramMap.put("pageNum", pageNum + ""); // 页数
		paramMap.put("userid", userId + "");
 		// 正式请求
 		getData("POST", 251, Constant.URL_VIP_READ_LIST, paramMap);
	}
    
	@Override
    public void handleMsg(Message msg) {
    	//请求数据的线程执行完毕可能是成功,也可能是没数据,服务挂了等
		if (dialog!=null) {
			// Nulling the dialog keeps a later reply from dismissing it a second time.
			dialog.dismiss();//关闭对话框
			dialog=null;
		}
		//延迟关闭刷新状态
		new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pullRefresh.onRefreshComplete();
            }
        }, 300);
		
		String json = msg.getData().getString("json"); // 请求到的数据
		// An empty reply returns after the dialog and refresh are closed, leaving the list and
		// pageNum unchanged.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		if(msg.what==251){
			// Set on every reply so that an empty result shows the no-poem message.
			pullRefresh.setEmptyView(kong);//设置默认空布局
			if (!TextUtils.isEmpty(json)) {
				// 解析json
				int status = JsonTools.intStatus(this, json);
				if (status == 200) {
					try {
						JSONObject jsonobj = new JSONObject(json);
						// 确认返回中含有data对象
						jsonobj.getJSONObject("data");
						List<MyWorksBean> list2=JsonTools.getReadPoemData(this, json);
                        // Example: page 1 returns 10 items, giving a list of 10 and pageNum 2; a
                        // pull-up then returns 10 more, giving 20 and pageNum 3.
                        if(pageNum==1){
                            this.list=list2;
                            adapter.setData(list);
                        }else{
                            list.addAll(list2);
                            adapter.setData(list);
                        }
						adapter.notifyDataSetChanged();
                        // Advanced only here, so a failed page is requested again on the next
                        // pull-up.
                        pageNum++;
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
