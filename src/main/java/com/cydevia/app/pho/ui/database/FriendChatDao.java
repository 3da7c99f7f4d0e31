/*
 * Wraps an SQLiteOpenHelper over the friendchat.db file and passes table names, values and SQL
 * straight through to SQLite. Each call gets the database from the helper, which on first use
 * creates the file and the cfriend table.
 */
package com.cydevia.app.pho.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The friend chat list kept on the phone: table cfriend, one row per friend with the last message.
 */
public class FriendChatDao {

    private final SQLiteOpenHelper helper;

    public FriendChatDao(Context context) {
        helper = new SQLiteOpenHelper(context, "friendchat.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table cfriend (_id integer primary key autoincrement,"
                        + " userid text, name text, content text, imageurl text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insert(String table, ContentValues values) {
        helper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * whereArgs fill the ? marks of whereClause in order; a null clause updates every row.
     */
    public void update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public void delete(String table, String whereClause, String[] whereArgs) {
        helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * The returned Cursor stays open until the caller closes it, and the ? marks in sql take
     * selectionArgs in order.
     */
    public Cursor select(String sql, String[] selectionArgs) {
        return helper.getReadableDatabase().rawQuery(sql, selectionArgs);
    }
}
