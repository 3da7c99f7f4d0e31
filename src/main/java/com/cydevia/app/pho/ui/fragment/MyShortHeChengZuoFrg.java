/*
 * Shows a paged, pull-to-refresh list of one user's composed works, each with a picture, text, the
 * two contributors' names and a share button. initView reads the fragment arguments, fixes the
 * user id and token, and fires the first request. askData passes its parameters to getData with
 * request code 225. handleMsg receives the reply and replaces or extends the shared list, advances
 * pageNum and redraws through MyAdapter, which reads that list field directly. initView must have
 * run before any message arrives, because handleMsg uses dialog, mLv and adapter.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.ShortPeomZuoBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShortHeChengZuoFrg extends BaseFragment {
	private View view;
	private PullToRefreshListView mLv;
	private MyAdapter adapter;
	/**
	 * Only handleMsg changes this list. It is reassigned on page 1 and appended to otherwise, so
	 * the adapter must always read the field rather than keep its own copy.
	 */
	private List<ShortPeomZuoBean> list=new ArrayList<ShortPeomZuoBean>();
	private String userId;
	private UserBean userInfor;
	private View kong;
	private String accessToken;
	private ProgressDialog dialog;
	/**
	 * pageNum is the next page to request. It advances only after a successful reply, so a failed
	 * pull-up asks for the same page again.
	 */
	private int typeId,pageNum;
	@Override
	public void handleMsg(Message msg) {
		String json=msg.getData().getString("json");
		Log.e("chengzuo",json.toString());
		// The progress dialog is dismissed before the empty check, so it closes whatever the reply
		// holds.
		dialog.dismiss();
		if (TextUtils.isEmpty(json))return;
		switch (msg.what) {
		case 225:
			if(JsonTools.intStatus(getActivity(), json)==200){
				List<ShortPeomZuoBean> li=JsonTools.getShortZuo(json, "myShortShiList");
				// Page 1 replaces the whole list and later pages append. For example, after page 1
				// succeeds pageNum becomes 2, a pull-up requests 2, and success moves it to 3.
				if (pageNum==1) {
					this.list=li;
				}else{
					list.addAll(li);
				}
				
				if (list.size()==0) {
					mLv.setEmptyView(kong);
				}
				adapter.notifyDataSetChanged();
				pageNum++;
			}
			// This runs for any 225 reply, including a non-200 status, so the refresh indicator
			// always stops.
			mLv.onRefreshComplete();
			break;
		// Code 100 carries no list and only ends the refresh animation.
		case 100:
			mLv.onRefreshComplete();
			break;
		default:
			break;
		}
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.category, null);
		initView();
		return view;
	}
	private void initView() {
		Bundle bundle=getArguments();
		// Both arguments are read without a null check on the bundle, so the fragment must be
		// created with arguments. A missing "type" gives 0.
		typeId=bundle.getInt("type");
		String id=bundle.getString("id");
		mLv=(PullToRefreshListView)view.findViewById(R.id.listViewCategory);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
		mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		userInfor=JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()));
		// With no "id" argument, the list shows the logged-in user's own works, taken from the
		// stored login data.
		if (id!=null) {
			userId=id;
		}else{
			userId=userInfor.getUserId()+"";
		}
		// Logged-out users send a fixed token string instead of a stored one.
		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			accessToken=SharedPrefrenceTools.getToken(getActivity());
		}else{
			accessToken="101010101010";
		}
		adapter=new MyAdapter();
		dialog=new ProgressDialog(getActivity());
		dialog.setMessage("正在获取中。。。。");
		dialog.show();
		mLv.setAdapter(adapter);
		kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
		TextView tv = (TextView)kong.findViewById(R.id.kong_tv);
		tv.setText("还没有合成作品哦");
		
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				// Without a network connection, the pull is ended at once, so the list does not
				// stay stuck in its refreshing state.
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					mLv.onRefreshComplete();
					return;
				}
				pageNum=1;
				askData(pageNum);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					mLv.onRefreshComplete();
					return;
				}
				askData(pageNum);
			}
			
		});
		// The first load sends pageNum's current field value. It runs before any pull resets it to
		// 1.
		askData(pageNum);
	}
	/**
	 * Each request carries the token, page, user and type, and its reply returns through handleMsg
	 * under code 225.
	 */
	private void askData(int num) {
		Map<String ,String> params=new HashMap<String ,String>();
		params.put("accessToken", accessToken);
		params.put("pageNum", num+"");
		params.put("userid", userId);
		params.put("typeid", typeId+"");
		getData("POST", 225, Constant.URL_MYSHORTPEOM, params);
		
		
		
	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Click listeners are set again on every bind, so a recycled row acts on its current bean
		 * rather than the one it last showed.
		 */
		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view==null) {
				view=LayoutInflater.from(getActivity()).inflate(R.layout.category_item_collect, null);
				holder=new ViewHolder(view);
				view.setTag(holder);
			}else{
				holder=(ViewHolder) view.getTag();
			}
			final ShortPeomZuoBean bean=list.get(position);
			
			holder.conent.setText(bean.getContent());
			holder.shiName.setText("诗："+bean.gethUserName());
			holder.tuName.setText("图："+bean.getmUserName());
			holder.shiName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent it=new Intent(getActivity(),OtherPersonInforAty.class);
					it.putExtra("userId", bean.gethUserId());
					it.putExtra("name", bean.gethUserName());
					startActivity(it);
				}
			});
			
			holder.tuName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent it=new Intent(getActivity(),OtherPersonInforAty.class);
					it.putExtra("userId", bean.getmUserId());
					it.putExtra("name", bean.getmUserName());
					startActivity(it);
				}
			});
			// Drops the last two characters of the creation time. A 21-character value shows its
			// first 19. A value shorter than two characters would throw.
			holder.time.setText(bean.getCreateTime().substring(0, bean.getCreateTime().length()-2));
			
			String url=Constant.URL_BASE+bean.getImageAddress();
			LoadImage.LoadPic(url, holder.img, false);
			// A final copy of the holder, so the anonymous response listener below can reach the
			// share view and background.
			final ViewHolder holders= holder;
			holder.share.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					RequestQueue queue=Volley.newRequestQueue(getActivity());
					
					// Sharing needs a login. Otherwise the login dialog is shown and no request is
					// sent.
					if (SharedPrefrenceTools.getBolLogin(getActivity())) {
						final Map<String ,String> subMap=new HashMap<String ,String>();
						subMap.put("id", JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId()+"");
						subMap.put("Captionid", bean.getId()+"");
						subMap.put("imageAddress", bean.getImageAddress());
						subMap.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
						
						StringRequest request=new StringRequest(Request.Method.POST, Constant.URL_SEND_SHARETOP, new Response.Listener<String>() {

							private PopUpTools tools;

							@Override
							public void onResponse(String arg0) {
								if(TextUtils.isEmpty(arg0))return;
								// An empty "lists" result counts as a failed share. Otherwise the
								// popup opens anchored on this row's share button.
								List list=JsonTools.getBooleanValue("lists", arg0);
								if (list.size()==0) {
									ToastTools.showToast(getActivity(), "分享失败，请重试！");
									return;
								}
								tools=new PopUpTools(getActivity(), holders.share, holders.bg, bean.getId()+"", bean.getImageAddress(), list, 2, 8, bean.getContent());
								tools.showPopUpWindow();
							}
							
						}, new Response.ErrorListener() {
							
							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastTools.showToast(getActivity(), "分享失败，请检查网络！");
							}
						}){

							// Volley sends these form fields as the POST body, so the map must be
							// complete before the request is queued.
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								return subMap;
							}
							
						};
						// 20-second timeout, zero retries and a backoff multiplier of 1.0. A slow
						// server leads straight to the error toast.
						request.setRetryPolicy(new DefaultRetryPolicy(20*1000, 0, 1.0f));
						queue.add(request);
					}else{
						ShowDialogTools.showDengLu(getActivity());
					}
				}
			});
			return view;
		}
		
		class ViewHolder{
			ImageView img,share;
			TextView tuName,shiName,conent,time;
			RelativeLayout bg;
			LinearLayout layout;
			public ViewHolder(View v){
				img=(ImageView)v.findViewById(R.id.item_image);
				tuName=(TextView)v.findViewById(R.id.item_pic_name_two);
				shiName=(TextView)v.findViewById(R.id.item_poem_name);
				conent=(TextView)v.findViewById(R.id.item_poem_content);
				time=(TextView)v.findViewById(R.id.item_with_datetime);
				share=(ImageView)v.findViewById(R.id.imgShare);
				bg=(RelativeLayout) v.findViewById(R.id.relHa);
				layout=(LinearLayout) v.findViewById(R.id.linLayout);
				// The linear layout is hidden in every row this holder binds.
				layout.setVisibility(View.GONE);
			}
		}
	}

}
