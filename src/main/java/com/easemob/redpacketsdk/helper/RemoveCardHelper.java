/*
 * Parses the response to a bank card unbinding request: code "0000" passes an empty string to
 * onSuccess, and anything else ends in onError.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.helper.base.BaseRequestHelper;

import org.json.JSONObject;

// 解绑银行卡
public class RemoveCardHelper extends BaseRequestHelper<String> {


	public RemoveCardHelper(Context context) {
		super(context);

	}

	@Override
	protected void parseResponse(JSONObject json) {
		if (json != null) {
			com.easemob.redpacketsdk.utils.RPLogger.d("removeCardHelper", json.toString());
			try {
				// These defaults are used only when the object is empty; otherwise both are
				// overwritten from the response before the code check.
				String code = "Response error msg: ";
				String message = "response length is zero";
				if (json.length() > 0) {
					code = json.getString("code");
					message = json.getString("message");

					if (code.equals("0000") ) {
						onSuccess("");
					} else {
						onError(code, message);
					}
				} else {
					onError(code, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError("", "response parse error: " + e.getMessage());
			}
		} else {
			onError("Response error msg: ", "response is null!");
		}
	}

}
