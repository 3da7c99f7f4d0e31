/*
 * Lists VIP read works page by page in a pull-to-refresh list. Page 1 loads when the screen opens,
 * and the next page loads each time the user pulls up from the end. Replies are handled in
 * handleMsg, which replaces the rows for page 1 and appends rows for later pages, advancing
 * pageNum only when a page is accepted. Tapping a row opens ReadPoemActivity with that row's
 * MyWorksBean as a serializable extra.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readPoem.ReadPoemActivity;
import com.cydevia.app.pho.ui.adapter.VipWorksReadAdp;
import com.cydevia.app.pho.ui.beans.MyWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class VipWorksReadAty extends BaseAty {
	private PullToRefreshListView mlv;
	/**
	 * The next page to request; it starts at 1 and grows by one after each accepted page.
	 */
	private int pageNum = 1;
	private String token;
	private List<MyWorksBean> list;
	private VipWorksReadAdp adp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_works_read_aty);
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		mlv = (PullToRefreshListView) findViewById(R.id.vip_works_read_aty_mlv);
		// Only pulling up from the end triggers a load; pull-down does nothing.
		mlv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Blank labels leave the loading indicator without text.
		mlv.getLoadingLayoutProxy(true, true).setPullLabel("");
		mlv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		mlv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		mlv.setRefreshing();
		// list is still unset here; rows reach the adapter through setData once the first reply
		// arrives.
		adp = new VipWorksReadAdp(this, this.list);
		mlv.setAdapter(adp);
		askNewData();
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The row id, cast to int, is used as the index into adp.
				MyWorksBean info = (MyWorksBean) adp.getItem((int) id);
				Intent it = new Intent(VipWorksReadAty.this, ReadPoemActivity.class);
				Bundle data = new Bundle();
				data.putSerializable("readPoem", info);
				it.putExtras(data);
				startActivity(it);
			}
		});

		mlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no network the spinner is stopped at once and no request is sent.
				if (!HttpTools.isHasNet(VipWorksReadAty.this)) {
					mlv.onRefreshComplete();
					ToastTools.showToast(VipWorksReadAty.this, "无网络连接,请检查网络!");
					return;
				}
				askNewData();
			}
		});
	}

	private void askNewData(){
		if (SharedPrefrenceTools.getBolLogin(this)) {
			token = SharedPrefrenceTools.getToken(this);
		} else {
			token = "101010101010";
		}
		Map<String, Object> map=new HashMap<>();
		map.put("accessToken",token);
		map.put("pageNum",pageNum+"");
		// 214 is the what code that handleMsg uses for this reply.
		getData("POST", 214, Constant.URL_LISTREADPOEM, map);
	}
	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		// Ending the refresh first stops the spinner whatever the reply holds.
		mlv.onRefreshComplete();
		switch (msg.what) {
			case 214:
				if (JsonTools.intStatus(this, json) == 200) {
					list = JsonTools.getVipReadList(json);
					// Page 1 replaces all rows, even when it is empty, and always moves on to page
					// 2.
					if (pageNum == 1) {
						adp.setData(list);
						pageNum++;
					} else {
						// For example, if pageNum is 3 and the reply is empty, the no-more toast
						// shows and pageNum stays 3, so the next pull asks for page 3 again.
						if (list.size() != 0) {
							adp.addData(list);
							pageNum++;
						} else {
							ToastTools.showToast(VipWorksReadAty.this, "没有更多数据了");
						}
					}
				} else {
					// A non-200 status shows the server's message text.
					ToastTools.showToast(VipWorksReadAty.this, JsonTools.getMsg(VipWorksReadAty.this, json));
				}
				break;
		}
	}

}
