/*
 * Holds the Alipay partner ID, receiving account and the private and public key strings as
 * constants.
 */
package com.cydevia.app.pho.ui.Alipay;

public final class Keys {
	//合作者身份(PID)
	public static final String DEFAULT_PARTNER = "";
	//收款支付宝账户
	public static final String DEFAULT_SELLER = "";

	//商户私钥，pkcs8格式
	public static final String PRIVATE = "";

	// 支付宝公钥
	public static final String PUBLIC = "";
}
