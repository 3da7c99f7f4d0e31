/*
 * Shows one of four lists, chosen by the intent's "type" extra, and lets the user send an
 * invitation SMS to a row's number. The four lists are phone contacts ("1"), SIM contacts ("2"),
 * call-log entries ("3") and SMS messages ("4"). Each loader appends to parallel lists indexed by
 * row position, and the inner adapter reads those lists by the same position. onCreate fills the
 * lists before attaching the adapter and never refreshes them afterwards. Only mode "1" reads the
 * invitation code that is placed in the message text.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.zackratos.ultimatebar.UltimateBar;

public class ContactsListActivity extends Activity implements View.OnClickListener{
	Context mContext=null;
	/**
	 * Row titles. Their size sets the row count, so every loader must add exactly one entry here
	 * per row it keeps.
	 */
	private ArrayList<String> mContactsName = new ArrayList<String>();
	/**
	 * Second line of each row: a phone number, or for call-log rows a date, duration and call
	 * type. It stays empty in SMS mode.
	 */
	private ArrayList<String> mContactsNumber = new ArrayList<String>();
	/**
	 * Contact photos, filled only by the phone-contact loader and kept aligned with names by
	 * position.
	 */
	private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
	/**
	 * Raw numbers from the call log only. When present they take priority as the SMS recipient.
	 */
	private ArrayList<String> mCallNumbers = new ArrayList<String>();
	private TextView title;
	private ImageView back;
	private Resources res;
	ListView mListView =null;
	MyListAdapter myAdapter = null;
	private String yaoqingma;
	/**
	 * Column order here defines the four index constants below, so reordering one without the
	 * other reads the wrong columns.
	 */
	private static final String[] PHONES_PROJECTION = new String[]{
		Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID};
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private static final int PHONES_PHOTO_ID_INDEX = 2;
	private static final int PHONES_CONTACT_ID_INDEX = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = this;
		setContentView(R.layout.phone_list);
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));//状态栏着色
		
		res = getResources();
		initView();
		// The "type" extra must be present. A value outside "1" to "4" leaves all lists empty and
		// shows an empty list.
		if(getIntent().getStringExtra("type").equals("1")){
			getPhoneContacts();//手机联系人
			// Only this mode sets the invitation code. The other modes leave it unset when the
			// message is built.
			yaoqingma = getIntent().getStringExtra("yao");//邀请码
		}else if(getIntent().getStringExtra("type").equals("2")){
			getSIMContacts();//SIM卡联系人
		}else if(getIntent().getStringExtra("type").equals("3")){
			getPhoneRecords();//通话记录
		}else if(getIntent().getStringExtra("type").equals("4")){
			getSmsInPhone();//短信
		}


		mListView = (ListView)findViewById(R.id.user_list);
		myAdapter = new MyListAdapter(this);
		mListView.setAdapter(myAdapter);//创建列表内容

		super.onCreate(savedInstanceState);
	}

	private void initView(){
		title = (TextView) findViewById(R.id.textTitle);
		title.setText(res.getString(R.string.sharetongxufriend));
		back = (ImageView) findViewById(R.id.imgReturn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Walks every phone-number row of the contacts provider. A contact with several numbers
	 * therefore appears once per number.
	 */
	private void getPhoneContacts(){
		ContentResolver resolver = mContext.getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
		if(phoneCursor != null){
			while(phoneCursor.moveToNext()){ 
				//得到手机号码 
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX); 
				//当手机号码为空的或者为空字段 跳过当前循环 
				if(TextUtils.isEmpty(phoneNumber))
					continue; 
				//得到联系人名称 
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX); 
				//得到联系人ID 
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX); 
				//得到联系人头像ID 
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX); 
				//得到联系人头像Bitamp 
				Bitmap contactPhoto = null;
				//photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if(photoid > 0){
					Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI,contactid);
					InputStream input = Contacts.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input); 
				}else{
					contactPhoto = BitmapFactory.decodeResource(getResources(),R.drawable.ic_new_icon); 
				}
				mContactsName.add(contactName);
				mContactsNumber.add(phoneNumber);
				mContactsPhonto.add(contactPhoto);
			}
			phoneCursor.close();
		}
	}

	private void getSIMContacts(){
        // Queries the SIM card's contact storage with the same projection. Only name and number
        // are used, and no photo is added in this mode.
        Cursor simCursor =mContext.getContentResolver().query(Uri.parse("content://icc/adn"),PHONES_PROJECTION, null, null, null);
		if(simCursor != null){
			while(simCursor.moveToNext()){ 
				//得到手机号码 
				String phoneNumber = simCursor.getString(PHONES_NUMBER_INDEX); 
				//当手机号码为空的或者为空字段 跳过当前循环 
				if(TextUtils.isEmpty(phoneNumber))
					continue; 
				//得到联系人名称 
				String contactName = simCursor.getString(PHONES_DISPLAY_NAME_INDEX); 
				mContactsName.add(contactName);
				mContactsNumber.add(phoneNumber);
			}
			simCursor.close();
		}
	}
	
	/**
	 * Finishes when a view with id R.id.back is clicked. The title bar's return arrow has its own
	 * listener, set in initView.
	 */
	public void onClick(View arg0) {
		switch(arg0.getId())
		{
		case R.id.back:
			ContactsListActivity.this.finish();
			break;
	}
	}

	/**
	 * Builds rows from the activity's parallel lists by position. It has no data of its own.
	 */
	class MyListAdapter extends BaseAdapter{

		public MyListAdapter(Context context){
			mContext = context;
		}

		/**
		 * The row count comes from the name list alone. The number lists may be shorter, for
		 * example in SMS mode.
		 */
		public int getCount() {
			return mContactsName.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so no view state carries
			// over between rows.
			View view = LayoutInflater.from(mContext).inflate(R.layout.colorlist, null);
			TextView name = (TextView) view.findViewById(R.id.color_title);
			TextView number = (TextView) view.findViewById(R.id.color_text);
			TextView mButton = (TextView) view.findViewById(R.id.yaoqing);
			// The size checks keep rows valid when a list is shorter than the names list. In SMS
			// mode the number line stays blank.
			if(mContactsName != null && mContactsName.size() > position){
				name.setText(mContactsName.get(position));
			}
			if(mContactsNumber != null && mContactsNumber.size() > position){
				number.setText(mContactsNumber.get(position));
			}
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//发邀请短信
					String s="邀请你来一起写诗、读诗、赏诗…\n注册即有99朵玫瑰相赠，注册时请输入我的邀请码"+yaoqingma+"，为你写诗APP。http://a.app.qq.com/o/simple.jsp?pkgname=com.cydevia.app.pho.ui";
					// Picks the call-log number first (mode "3"), then the displayed number, else
					// an empty recipient. For example, an SMS-mode row yields "smsto:" with no
					// address.
					String target = mCallNumbers.size() > position ? mCallNumbers.get(position)
							: (mContactsNumber.size() > position ? mContactsNumber.get(position) : "");
					Uri smsToUri = Uri.parse("smsto:"+target);
					// ACTION_SENDTO opens a messaging app with the body prefilled. Sending is left
					// to the user.
					Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
					intent.putExtra("sms_body",s);
					startActivity(intent);
				}
			});
			return view;
		}
	}

	//通话记录
	private void getPhoneRecords(){
		// Reads the call log with all columns. Each row adds a cached name, a detail string and
		// the raw number, keeping all three lists the same length.
		Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,null,null,null,null);
		while (cursor.moveToNext()) {
			// Maps the numeric call type to a label. Types other than incoming, outgoing or missed
			// keep the default label.
			int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE)));
			String callType = "挂断";
			switch (type) {
				case CallLog.Calls.INCOMING_TYPE:
					callType = "呼入";
					break;
				case CallLog.Calls.OUTGOING_TYPE:
					callType = "呼出";
					break;
				case CallLog.Calls.MISSED_TYPE:
					callType = "未接";
					break;
				default:
					break;
			}
			// DATE holds epoch milliseconds. "HH" formats it on a 24-hour clock in the device's
			// time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String thisDate = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
			Date date = new Date(Long.parseLong(thisDate));
			thisDate = sdf.format(date);
			String name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
			String duration = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
			mContactsName.add(name);
			// Puts the date and the duration (in seconds, per CallLog) on one line, with the
			// call-type label on the next line.
			mContactsNumber.add(thisDate+"  通话时长:" + duration+"\n"+callType);
			mCallNumbers.add(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)));
		}
	}

	//获取手机中短信
	public void getSmsInPhone() {
		try
		{
			ContentResolver cr = getContentResolver();
			String[] projection = new String[]
					{
							"_id", "address", "person", "body", "date", "type"
					};
			Uri uri = Uri.parse("content://sms/");
			// Orders messages newest first by their date column.
			Cursor cusor = cr.query(uri, projection, null,
					null, "date desc");

			String result = "";

			// moveToFirst returns false for an empty inbox, so the do-while only runs when at
			// least one message exists.
			if (cusor.moveToFirst())
			{
				String name;
				String phoneNumber;
				String smsbody;
				String date;
				String type;

				int nameColumn = cusor.getColumnIndex("person");
				int phoneNumberColumn = cusor.getColumnIndex("address");
				int smsbodyColumn = cusor.getColumnIndex("body");
				int dateColumn = cusor.getColumnIndex("date");
				int typeColumn = cusor.getColumnIndex("type");

				do
				{
					name = cusor.getString(nameColumn);
					phoneNumber = cusor.getString(phoneNumberColumn);
					smsbody = cusor.getString(smsbodyColumn);

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");
					Date d = new Date(Long.parseLong(cusor.getString(dateColumn)));
					date = dateFormat.format(d);

					int typeId = cusor.getInt(typeColumn);
					// Type 1 is labelled as received and type 2 as sent. Any other type gets an
					// empty label.
					if (typeId == 1)
					{
						type = "接收";
					}
					else if (typeId == 2)
					{
						type = "发送";
					}
					else
					{
						type = "";
					}
					// Packs sender, address, body, date and type into one bracketed title string.
					// Nothing is added to the number lists, so these rows have no recipient for
					// the invite button.
					mContactsName.add("[" + name + "," + phoneNumber + "," + smsbody + "," + date + "," + type + "] ");
				} while (cusor.moveToNext());
			}
			else
			{
				result += "no result!";
			}

			result += "getSmsInPhone has executed!";
		}
		catch (SQLiteException ex)
		{
			// Only SQLite errors are caught and logged. Other exceptions from the query propagate.
			Log.d("SQLiteException in getSmsInPhone", ex.getMessage());
		}
	}

}
