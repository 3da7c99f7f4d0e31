/*
 * Wraps the WeChat open SDK to start an in-app payment and report its outcome to one listener. A
 * process-wide singleton holds the context from the first Activity passed in, the IWXAPI handle
 * and the pending listener. startWXPay re-creates and registers the API for the given app id,
 * checks that WeChat is installed and supports payment, then sends a PayReq. The result arrives
 * later, when a caller passes the SDK error code to onResp, which maps it onto the listener and
 * then clears it.
 */
package com.beldara.image.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 微信支付
 */
public class WeiXinPay {
	
	private Context mContext;
	
	private static WeiXinPay mWeiXinPay;
	
	public static final int WEIXIN_VERSION_LOW = 1;//手机没有安装微信或微信的版本不支持
	public static final int PAY_PARAMETERS_ERROE = 2;//参数错误
	public static final int PAY_ERROR = 3;//支付错误
	private IWXAPI mIWXAPI;
	private HPay.HPayListener mHPayListener;
	
	private WeiXinPay(Activity activiy){
		mContext = activiy;
	}
	/**
	 * Only the first call's Activity is kept; later calls return the existing instance and ignore
	 * act.
	 */
	public static WeiXinPay getInstance(Activity act){
		if(mWeiXinPay == null){
			synchronized (WeiXinPay.class) {
				if(mWeiXinPay == null){
					mWeiXinPay = new WeiXinPay(act);
				}
			}
		}
		return mWeiXinPay;
	}
	
	/**
	 * 支付初始化
	 */
	public void init(String appid){
		// Runs on every payment, so each call replaces the handle with one for the latest app id.
		mIWXAPI = WXAPIFactory.createWXAPI(mContext, appid);
		mIWXAPI.registerApp(appid);
	}
	
	public IWXAPI getWXApi(){
		return mIWXAPI;
	}
	
	/**
	 * 支付
	 * @param appid
	 * @param partnerid
	 * @param prepayid
	 * @param noncestr
	 * @param timestamp
	 * @param sign
	 */
	public void startWXPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign, final HPay.HPayListener mHPayListener){
		// Stored before the checks so that onResp can find it; a second payment started before a
		// response replaces the earlier listener.
		this.mHPayListener = mHPayListener;
		init(appid);
		if(!checkWx()){
			if(mHPayListener != null){
				mHPayListener.onPayError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
			}
			return;
		}
		PayReq request = new PayReq();
		request.appId = appid;
		request.partnerId = partnerid;
		request.prepayId= prepayid;
		request.packageValue = "Sign=WXPay";
		request.nonceStr= noncestr;
		request.timeStamp= timestamp;
		request.sign= sign;
		mIWXAPI.sendReq(request);
	}
	
	/**
	 * 支付结果回调
	 * @param errorCode
	 */
	public void onResp(int errorCode, String err){
		HPay.HPayListener mListener = mHPayListener;
		if(mListener == null){
			return;
		}
		////微信错误码
		// -1 普通错误类型
		// -2 用户点击取消并返回
		// 0 成功
		if(errorCode == 0){//成功
			mListener.onPaySuccess();
		}else if(errorCode == -1){//支付失败
			mListener.onPayError(PAY_ERROR, err);
		}else if(errorCode == -2){//支付取消
			mListener.onPayCancel();
		}
		// Codes other than 0, -1 and -2 notify nothing, but the listener is still cleared, so a
		// repeated response is ignored.
		mHPayListener = null;
	}
	
	
	/**
	 * 判断微信版本是否支持支付
	 * @return
	 */
	private boolean checkWx() {
		// Short-circuits: the package scan runs first, and the SDK is queried only if the package
		// is found.
		boolean checkWeixinSdk = isWeixinAvilible() && mIWXAPI.isWXAppInstalled() && mIWXAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
		return checkWeixinSdk;
	}

	
	/**
	 * 判断微信是否安装
	 * @return
	 */
	private boolean isWeixinAvilible() {
		return appIsAvilible("com.tencent.mm");
	}
	
	/**
	 * 判断应用是否安装
	 * @param packageName
	 * @return
	 */
	private boolean appIsAvilible(String packageName) {
		PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
		// Flag 0 requests basic package info; the loop then compares each package name until one
		// matches.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
