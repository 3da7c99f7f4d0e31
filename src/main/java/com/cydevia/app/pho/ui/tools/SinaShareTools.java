/*
 * Wraps ShareSDK's Sina Weibo platform to check, clear and request authorization, and to share a
 * local image with fixed text and title. The platform handle is static, so every instance uses the
 * one fetched by the latest constructor call. share does nothing until that authorization is
 * valid.
 */
package com.cydevia.app.pho.ui.tools;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class SinaShareTools {
	private static Platform sina;

	public SinaShareTools(Context context) {
		ShareSDK.initSDK(context);
		sina = ShareSDK.getPlatform(context, SinaWeibo.NAME);
	}

	/**
	 * 判断当前用户是否授权
	 */
	public boolean isAuth() {
		return sina.isValid();
	}

	/**
	 * 清除授权
	 */
	public void clearAuth() {
		// Removal only runs when an account is valid, so calling this while unauthorized is a
		// no-op.
		if (isAuth())
			sina.removeAccount();
	}

	/**
	 * 请求授权
	 * 
	 * @param listener
	 *            授权过程中回调
	 */
	public void auth(PlatformActionListener listener) {
		sina.setPlatformActionListener(listener);
		sina.SSOSetting(true);
		sina.authorize();
	}

	/**
	 * 分享图片
	 * 
	 * @param imagePath
	 *            分享图片的本地地址
	 * @param listener
	 *            分享过程中回调
	 */
	public void share(String imagePath, PlatformActionListener listener) {
		// When unauthorized, nothing is sent and the listener receives no callback.
		if (isAuth()) {
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams
					.setText("上传一张美图，或许会得到一首好诗哦！http://shouji.baidu.com/software/item?docid=7514266&from=as");
			shareParams.setImagePath(imagePath);
			shareParams.setTitle("为你写诗APP:精彩分享");
			sina.setPlatformActionListener(listener);
			sina.share(shareParams);
		}
	}
}
