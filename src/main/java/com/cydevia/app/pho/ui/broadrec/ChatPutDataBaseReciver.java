/*
 * Keeps the latest chat message for each sender in the cfriend table. isHaveData scans every row
 * and sets isHave when a userid equals fromId. putDataBase then either updates that row's content
 * or inserts a new row with name, userid, content and image url taken from the user map. The scan
 * must run before putDataBase, because putDataBase reads isHave and then clears it.
 */
package com.cydevia.app.pho.ui.broadrec;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lanbemex.iisay.im.model.Notice;
import com.cydevia.app.pho.ui.database.FriendChatDao;

import java.util.Map;

public class ChatPutDataBaseReciver extends BroadcastReceiver {
    private FriendChatDao dao;
    private String fromId;
    private boolean isHave;
    private Notice notice;
    private Map<String,Map<String,Object>> userList;
    private Cursor cursor;
    @Override
    public void onReceive(Context context, Intent intent) {

    }
    /**
     * Only ever sets isHave to true; putDataBase is what resets it, so the flag covers one message
     * at a time.
     */
    private void isHaveData() {//判断是否有当前ID数据
        String sql = "select * from cfriend";
        cursor = dao.select(sql, null);
        while (cursor.moveToNext()) {
            String userid = cursor.getString(cursor.getColumnIndex("userid"));
            if (userid.equals(fromId)) {
                isHave = true;
            }
        }
    }
    private void putDataBase(Map<String, Object> user,
                             ContentValues values){//存数据
        // An existing row only gets its content refreshed; name and image url are written just
        // once, on insert.
        if(isHave){
            values.put("content", notice.getContent());
            dao.update("cfriend", values,
                    "userid=?", new String[]{fromId});
        }
        else{
            values.put("name", (String) user.get("name"));
            values.put("userid", fromId);
            values.put("content", notice.getContent());
            values.put("imageurl", (String) user.get("head"));
            dao.insert("cfriend", values);
        }
        isHave=false;
    }
}
