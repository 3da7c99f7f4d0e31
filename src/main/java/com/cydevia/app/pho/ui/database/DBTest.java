/*
 * Android instrumentation test that creates a FriendChatDao from the test context and inserts one
 * row with name, userid and imageurl into the cfriend table.
 */
package com.cydevia.app.pho.ui.database;

import android.content.ContentValues;
import android.test.AndroidTestCase;

/**
 * 测试Dao类
 *
 */
public class DBTest extends AndroidTestCase{

	public void textInsert(){
		FriendChatDao dao = new FriendChatDao(getContext());
		ContentValues values = new ContentValues();
		values.put("name", "张三");
		values.put("userid", "userId");
		values.put("imageurl", "张三");
		dao.insert("cfriend", values);
	}
}
