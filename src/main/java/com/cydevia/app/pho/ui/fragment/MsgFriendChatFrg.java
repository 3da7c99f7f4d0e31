/*
 * Lists saved friend chats from the local cfriend table through a CursorAdapter and lets a long
 * press delete one row or all rows. getData runs a single query whose cursor is kept in a static
 * field, shared with the static adapter and the static handler. The handler (what 1) and the
 * context menu both refresh by requerying that same cursor and handing it back to the adapter, and
 * onDestroy closes it.
 */
package com.cydevia.app.pho.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.database.FriendChatDao;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//消息
public class MsgFriendChatFrg extends Fragment{

	private ListView chatList;
	private FriendChatDao dao;

	/**
	 * Filled once from the first pass over the cursor; it is not rebuilt when the cursor is
	 * requeried, so after a delete its positions can differ from the list rows.
	 */
	private List<Map<String, String>> mList=new ArrayList<Map<String,String>>();
	private UserBean userInfor;
	/**
	 * Static, so the most recently created instance's cursor and adapter are the ones the handler
	 * refreshes.
	 */
	private static Cursor cursor;
	private static MyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.msg_friend_chat, null);
		userInfor = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()));
		initView(view);
		return view;
	}


	private void initView(View view) {
		chatList = (ListView) view.findViewById(R.id.msg_friend_chat);
		dao=new FriendChatDao(getActivity());
		getData();
	    registerForContextMenu(chatList);
		chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			Map<String, String> info = mList.get(position);
			}
		});
	}

	/**
	 * 获取与好友聊天的数据
	 */
	private void getData() {
		cursor = dao.select("select * from cfriend", null);
			// This loop leaves the cursor past its last row; the CursorAdapter moves to each row
			// itself before bindView, so the display is unaffected.
			while(cursor.moveToNext()){
				 String name=cursor.getString(cursor.getColumnIndex("name"));
				 String imgUrl=cursor.getString(cursor.getColumnIndex("imageurl"));
				 String userid=cursor.getString(cursor.getColumnIndex("userid"));
				 Map<String,String> map=new HashMap<String,String>();
				 map.put("name", name);
				 map.put("imageurl", imgUrl);
				 map.put("userid", userid);
				 mList.add(map);
			}
			// With FLAG_REGISTER_CONTENT_OBSERVER the adapter watches the cursor for content
			// changes.
			adapter = new MyAdapter(getActivity(),cursor,CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
			chatList.setAdapter(adapter);
	}
	
	class MyAdapter extends CursorAdapter
	{
		public MyAdapter(Context context, Cursor c, int flags)
		{
			super( context,c, flags);
		}

		@Override
		public View newView(Context context, Cursor arg1, ViewGroup parent) 
		{
			return LayoutInflater.from(context).inflate(R.layout.msg_chalist_item, null);
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) 
		{
			ImageView imageView = (ImageView) view.findViewById(R.id.msg_chat_iv);
			TextView info = (TextView) view.findViewById(R.id.msg_chat_content);
			TextView textViewName = (TextView) view.findViewById(R.id.msg_chat_name);
			
			// The query must return the name, content and imageurl columns; "select *" on cfriend
			// supplies them.
			String name =cursor.getString(cursor.getColumnIndex("name"));
            String content=cursor.getString(cursor.getColumnIndex("content"));
            String imgUrl=cursor.getString(cursor.getColumnIndex("imageurl"));
            
            info.setText(content);
            textViewName.setText(name);
            // The stored image path is relative and is prefixed with Constant.URL_BASE.
            LoadImage.LoadPic(Constant.URL_BASE+imgUrl, imageView, true);
		}
		
	}



	public static Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Only what == 1 triggers a refresh, and only after getData has created the cursor and
			// adapter.
			if(msg.what==1&&cursor!=null&&adapter!=null)
			{
				cursor.requery();
				adapter.changeCursor(cursor);
			}

		}
	};
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.deletchat_menu, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// For a CursorAdapter, menuInfo.id is the row's _id value, which is why the delete matches
		// on "_id=?".
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch(item.getItemId())
		{
		case R.id.delete_menu_del:
			dao.delete("cfriend", "_id=?", new String[]{String.valueOf(menuInfo.id)});
			//重新查询数据
			cursor.requery();
			//将数据给适配器
			adapter.changeCursor(cursor);
			break;
		case R.id.delete_menu_delall:
			// A null where clause deletes every row in cfriend.
			dao.delete("cfriend", null, null);
			//重新查询数据
			cursor.requery();
			//将数据给适配器
			adapter.changeCursor(cursor);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(cursor!=null)
		{
			// The shared cursor is closed here; the handler's null check does not cover a closed
			// cursor.
			cursor.close();
		}
	}
}
