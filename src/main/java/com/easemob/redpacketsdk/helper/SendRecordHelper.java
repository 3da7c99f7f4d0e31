/*
 * Turns the sent red packet record response into a map for one page of results, using the same
 * paging and head layout as the received records but different per-item fields. The JSON must pass
 * the null, empty, code "0000" and non-null data checks. On success the map gets a "head" summary
 * RedPacketInfo, a "page" PageInfo and a "list" of per-packet RedPacketInfo entries. Every other
 * path, and any exception, ends in onError.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.helper.base.BaseRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送红包记录列表
 */
public class SendRecordHelper extends BaseRequestHelper<Map<String, Object>> {


	public SendRecordHelper(Context context) {
		super(context);

	}

	@Override
	protected void parseResponse(JSONObject json) {
		if (json != null) {
			com.easemob.redpacketsdk.utils.RPLogger.d("SendRecordHelper", json.toString());
			try {
				if (json.length() > 0) {
					String code = json.getString("code");
					String message = json.getString("message");
					PageInfo pageInfo = new PageInfo();
					RedPacketInfo headInfo = new RedPacketInfo();
					List<RedPacketInfo> packetInfos = new ArrayList<RedPacketInfo>();
					Map<String, Object> result = new HashMap<String, Object>();
					if (code.equals("0000")) {
						if (!json.isNull("data")) {
							JSONObject dataObjt = json.getJSONObject("data");
							if (dataObjt.length() > 0) {
								pageInfo.offset = dataObjt.getInt("Offset");
								pageInfo.length = dataObjt.getInt("Length");
								// The page total and the head totalCount both read RedpacketCount;
								// unlike the received records, no MaxRedpacketCount is read for
								// the head.
								pageInfo.total = dataObjt.getInt("RedpacketCount");
								headInfo.totalMoney = dataObjt.getString("TotalAmount");
								headInfo.totalCount = dataObjt.getInt("RedpacketCount");
								// itemType 0 marks the head; each list row below is set to 1.
								headInfo.itemType = 0;
								if (!dataObjt.isNull("List")) {
									JSONArray jsonArray = dataObjt.getJSONArray("List");
									if (jsonArray.length() > 0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObj = (JSONObject) jsonArray.get(i);
											RedPacketInfo info = new RedPacketInfo();
											info.groupMoneyType = jsonObj.getString("Type");
											info.redPacketAmount = jsonObj.getString("Money");
											info.date = jsonObj.getString("DateTime");
											// TotalCount and TakenCount are read as ints, so a
											// non-numeric or missing value throws into the catch.
											info.totalCount = jsonObj.getInt("TotalCount");
											info.takenCount = jsonObj.getInt("TakenCount");
											info.moneyMessage = jsonObj.getString("ProductName");
											info.itemType = 1;
											packetInfos.add(info);
										}
									}
								}

								result.put("head", headInfo);
								result.put("page", pageInfo);
								result.put("list", packetInfos);
							} else {
								// An empty data object still succeeds, with a "0.00" total, zero
								// counts, a zero page and an empty list.
								headInfo.totalMoney = "0.00";
								headInfo.totalCount = 0;
								headInfo.itemType = 0;
								pageInfo.offset = 0;
								pageInfo.length = 0;
								pageInfo.total = 0;
								result.put("head", headInfo);
								result.put("page", pageInfo);
								result.put("list", packetInfos);
							}
							onSuccess(result);
						} else {
							onError(code, "data is null");
						}
					} else {
						onError(code, message);
					}
				}else{
					// An empty top-level object gives onError an empty code and an empty message.
					onError("","");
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
