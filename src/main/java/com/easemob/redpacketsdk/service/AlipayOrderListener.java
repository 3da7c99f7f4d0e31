/*
 * Contract for creating an Alipay order from an amount string.
 */
package com.easemob.redpacketsdk.service;

public interface AlipayOrderListener {
    void createAlipayOrder(String amount);
}
