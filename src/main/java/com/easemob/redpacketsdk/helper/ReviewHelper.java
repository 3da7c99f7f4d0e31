/*
 * Parses a review submission response. Success needs code "0000" together with a non-null data
 * field, and the data contents are never read, so onSuccess receives an empty string.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.helper.base.BaseRequestHelper;

import org.json.JSONObject;

public class ReviewHelper extends BaseRequestHelper<String> {

	public ReviewHelper(Context context) {
		super(context);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		if (json != null) {
			com.easemob.redpacketsdk.utils.RPLogger.d("ReviewHelper", json.toString());
			try {
				String code = "";
				String message = "";
				if (json.length() > 0) {
					code = json.getString("code");
					message = json.getString("message");

					if (code.equals("0000")) {
						// A "0000" code alone is not enough: a null or missing data field becomes
						// an error that carries that code.
						if (!json.isNull("data")) {
							onSuccess("");
						} else {
							onError(code, "data is null");
						}
					} else {
						onError(code, message);
					}
				} else {
					onError(code, "response length is zero");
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
