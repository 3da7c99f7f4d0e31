/*
 * Reacts to a new-message broadcast that carries a Notice. It turns the sender address into an id,
 * raises the unread state through MessageFragment.handler, stores the message in cfriend and posts
 * a system notification. Sender name and head come from the static userList cache, which is shared
 * by all instances. On a cache miss, a Volley GET fetches the details first, and storing and
 * notifying happen in its callback. isHaveData and putDataBase share the isHave flag.
 * showNotification reads userList, so the cache entry must exist before it runs.
 */
package com.cydevia.app.pho.ui.broadrec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.haohanzhuoyue.im.activity.ChatActivity;
import com.lanbemex.iisay.im.model.IMMessage;
import com.lanbemex.iisay.im.model.Notice;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.database.FriendChatDao;
import com.cydevia.app.pho.ui.fragment.MessageFragment;
import com.cydevia.app.pho.ui.fragment.MsgFriendChatFrg;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatReciver extends BroadcastReceiver {
	private NotificationManager manager;
	private NotificationCompat.Builder builder;
	private Context c;
	Notice notice;
	private String fromId;
	/**
	 * Static so sender details fetched for one broadcast are reused by later ones without another
	 * request.
	 */
	static Map<String, Map<String, Object>> userList = new HashMap<String, Map<String, Object>>();
	IMMessage imm;
	private boolean isHave = false;
	private FriendChatDao dao;
	private Cursor cursor;
	private List<String> idSet = new ArrayList<String>();

	private String accessToken;
	private int userId;
	private String head;
	@Override
	public void onReceive(Context context, Intent intent) {
		c = context;
		notice = (Notice) intent.getSerializableExtra("notice");
		fromId = notice.getFrom();
		// Drops the first four characters and everything from the first '@'; for example
		// "abcd123@host" becomes "123".
		fromId = fromId.substring(4).split("@")[0];
		// Loads accessToken and the own head before the loop, since the request URL and the
		// notification use them.
		getUserInfo();
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个NotificationCompat.Builer对象
		builder = new NotificationCompat.Builder(context);
		idSet.add(fromId);
		for (int i = 0; i < idSet.size(); i++) {
			String fromid = idSet.get(i);
			// The comparison is by reference, so the entry just added at the end of idSet is the
			// one that matches.
			if (fromid == fromId && intent.getAction().equals("roster.newmessage")) {
				if (dao == null) {
					dao = new FriendChatDao(c);
				}
				SharedPrefrenceTools.saveNotiFouth(c, "聊天");// 记录
				// Must run before putDataBase so isHave tells it whether to update or insert.
				isHaveData();
				//称为红点状态
				MessageFragment.handler.sendEmptyMessage(1);
				if (userList.get(fromid) != null) {//已经存过该用户
					ContentValues values = new ContentValues();
					Map<String, Object> map = userList.get(fromid);
					putDataBase(map,values);
					//发送通知
					showNotification();

				} else {
					// The detail request is built from the stripped sender id and the token read
					// in getUserInfo.
					String url = Constant.URL_USER_DETAIL + "id="
							+ fromid + "&accessToken="
							+ accessToken;

					RequestQueue queue = Volley.newRequestQueue(c);

					StringRequest sr = new StringRequest(Request.Method.GET, url,

							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {

									Map<String, Object> user = JsonTools
											.getUserDetail(response);
									// The entry is cached under the id from the response;
									// showNotification later looks it up with fromId.
									userList.put(user.get("id").toString(), user);

									ContentValues values = new ContentValues();
									putDataBase(user,values);
									showNotification();
								}

							}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {

						}

					});
					// 50000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits
					// up to 50 s.
					sr.setRetryPolicy(new DefaultRetryPolicy(50000,1,1.0f));
					queue.add(sr);

				}
			}

		}
	}

	private void putDataBase(Map<String, Object> user,
                             ContentValues values){
		if(isHave){
			values.put("content", notice.getContent());
			dao.update("cfriend", values,
					"userid=?", new String[]{fromId});
		}
		else{
			values.put("userid", fromId);
			values.put("name", (String) user.get("name"));
			values.put("content", notice.getContent());
			values.put("imageurl", (String) user.get("head"));
			dao.insert("cfriend", values);
		}
		// Tells MsgFriendChatFrg through message 1 that cfriend changed, after both update and
		// insert.
		MsgFriendChatFrg.handler.sendEmptyMessage(1);
		// Cleared so the next message starts from a fresh scan.
		isHave=false;
	}
	private void isHaveData() {//判断是否有当前ID数据
		String sql = "select * from cfriend";
		cursor = dao.select(sql, null);
		while (cursor.moveToNext()) {
			String userid = cursor.getString(cursor.getColumnIndex("userid"));
			// Any matching row sets the flag; the loop still reads the rest of the cursor.
			if (userid.equals(fromId)) {
				isHave = true;
			}

		}

	}



	private void getUserInfo() {
		UserBean user = JsonTools.otherUserInfor(c,
				SharedPrefrenceTools.getLoginData(c));
		accessToken = SharedPrefrenceTools.getToken(c);
		userId = user.getUserId();
		head = user.getHead();
	}

	/**
	 * Uses the cached name and head of fromId, so it may only be called after userList holds that
	 * sender.
	 */
	public void showNotification() {

			String content = notice.getContent();
		// 设置图标
		builder.setSmallIcon(R.drawable.ic_launcher);
		// 设置通知的标题
		String name = (String) userList.get(fromId).get("name");
		builder.setContentTitle(name + "给你发消息了");
		// 设置通知的内容
		builder.setContentText(name+"："+content);
		// 设置点击通知后自动消失
		builder.setAutoCancel(true);
		builder.setTicker("“为你写诗”中有人给你发消息了");
		Intent intent = new Intent(c,ChatActivity.class);
		// Unlike fromId, this keeps the first four characters: "abcd123@host" gives "abcd123".
		intent.putExtra("to", notice.getFrom().split("@")[0]);
		intent.putExtra("other_name",userList.get(fromId).get("name").toString());
		intent.putExtra("other_avator_icon", userList.get(fromId).get("head").toString());
		intent.putExtra("my_avator_icon", head);

		// Request code 1 with FLAG_UPDATE_CURRENT means each new message rewrites the extras of
		// the same PendingIntent.
		PendingIntent pintent = PendingIntent.getActivity(c, 1, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pintent);
		// Posted with id 1, so a new message replaces the previous notification rather than adding
		// another.
		Notification notification = builder.build();
		// 设置默认的提示音
		notification.defaults = Notification.DEFAULT_SOUND;
		// 发送通知
		manager.notify(1, notification);
	}

}
