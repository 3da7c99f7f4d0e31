/*
 * Holds public static, non-final values shared across the app; any code may overwrite them, and
 * url starts null.
 */
package com.cydevia.app.pho.ui.beans;

public class Infor {

	// 本地版本号
	public static int localVersion = 0;
	// 服务器版本号
	public static int serverVersion = 2;
	// 软件名称
	public static String appName = "为你写诗";

	public static String url;

}
