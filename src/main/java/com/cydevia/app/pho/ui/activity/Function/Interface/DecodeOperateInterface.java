/*
 * Callbacks that report success, failure and progress of a decoding step.
 */
package com.cydevia.app.pho.ui.activity.Function.Interface;

/**
 * 类描述：解码操作接口
 */
public interface DecodeOperateInterface {
	
    void decodeSuccess();
    void decodeFail();
    void updateDecodeProgress(int progress);
}
