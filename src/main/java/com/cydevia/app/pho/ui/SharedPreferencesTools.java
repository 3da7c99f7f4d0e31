/*
 * Saves and reads single values in a private preferences file, picking the typed accessor from the
 * simple class name of the value or default passed in. Only String, Integer, Boolean, Float and
 * Long are handled: setParam stores nothing for any other type, and getParam returns null.
 */
package com.cydevia.app.pho.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTools {
	private static final String FILE_NAME = "jysDate";

	/**
	 * 创建SharedPreferences文件并存储数据
	 *
	 * @param key
	 *            关键字
	 * @param object
	 *            数据
	 */
	public static void setParam(Context context, String key, Object object) {
		// 获取当前对象的类名
		String className = object.getClass().getSimpleName();
		// 获取jysDate对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// 获取Edit对象
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 判断数据类型，使用相应的方法是存入数据
		if ("String".equals(className)) {
			// The value must not be null, because its class name is read before any branch.
			editor.putString(key, (String) object);
		} else if ("Integer".equals(className)) {
			editor.putInt(key, (Integer) object);
		} else if ("Boolean".equals(className)) {
			editor.putBoolean(key, (Boolean) object);
		} else if ("Float".equals(className)) {
			editor.putFloat(key, (Float) object);
		} else if ("Long".equals(className)) {
			editor.putLong(key, (Long) object);
		}
		// This runs even when no branch matched, and then it commits an empty edit.
		editor.commit();
	}

	/**
	 * 获取SharedPreferences保存的数据
	 *
	 * @param key
	 *            关键字
	 * @param object
	 *            保存的数据默认值
	 * @return 保存的数据，类型不支持时为null
	 */
	public static Object getParam(Context context, String key, Object object) {
		// 获取对象的类名
		String className = object.getClass().getSimpleName();
		// 获取jysDate对象
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// 判断数据类型，使用相应的方法获取保存的数据
		if ("String".equals(className)) {
			// The default's type picks the getter, so it must match the stored type; reading a key
			// saved as an Integer with a Long default makes the getter throw ClassCastException.
			return sharedPreferences.getString(key, (String) object);
		} else if ("Integer".equals(className)) {
			return sharedPreferences.getInt(key, (Integer) object);
		} else if ("Boolean".equals(className)) {
			return sharedPreferences.getBoolean(key, (Boolean) object);
		} else if ("Float".equals(className)) {
			return sharedPreferences.getFloat(key, (Float) object);
		} else if ("Long".equals(className)) {
			return sharedPreferences.getLong(key, (Long) object);
		}
		else
			return null;
	}

}
