/*
 * Turns the server's received red packet record response into a map for one page of results.
 * parseResponse checks in order that the JSON is present, non-empty, carries code "0000" and has a
 * non-null data field. A failed check or a parse exception goes to onError instead. On success the
 * map holds three entries: a "head" RedPacketInfo with the totals, a "page" PageInfo with offset,
 * length and total, and a "list" of per-packet RedPacketInfo items.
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
 * 收到红包记录列表
 */
public class ReceivedRecordHelper extends BaseRequestHelper<Map<String, Object>> {


	public ReceivedRecordHelper(Context context){
		super(context);

	}

	@Override
	protected void parseResponse(JSONObject json) {
		if (json != null) {
			com.easemob.redpacketsdk.utils.RPLogger.d("ReceivedRecordHelper", json.toString());

			try{
				if(json.length() > 0){
					String code  = json.getString("code");
					String message = json.getString("message");

					// These containers are built before the code check so that the populated
					// branch and the empty-data branch fill the same objects; on any error path
					// they go unused.
					PageInfo pageInfo = new PageInfo();
					RedPacketInfo headInfo = new RedPacketInfo();
					List<RedPacketInfo> packetInfos = new ArrayList<RedPacketInfo>();
					Map<String ,Object> result = new HashMap<String, Object>();
					if(code.equals("0000")){
						if(!json.isNull("data")){
							JSONObject dataObjt = json.getJSONObject("data");
							if(dataObjt.length() > 0){
								// A non-empty data object must carry every paging and total field,
								// or getInt/getString throws and the catch below reports an error.
								pageInfo.offset = dataObjt.getInt("Offset");
								pageInfo.length = dataObjt.getInt("Length");
								// The page total and the head totalCount both read RedpacketCount,
								// so the two always match.
								pageInfo.total = dataObjt.getInt("RedpacketCount");

								headInfo.totalMoney = dataObjt.getString("TotalAmount");
								headInfo.totalCount = dataObjt.getInt("RedpacketCount");
                                headInfo.bestCount= dataObjt.getInt("MaxRedpacketCount");
								// itemType 0 marks the summary head, while each list row below
								// gets 1.
								headInfo.itemType = 0;

								// A missing or null List still succeeds with an empty list. Each
								// element must be an object with all six keys, or the cast or
								// getString throws into the catch.
								if(!dataObjt.isNull("List")) {
									JSONArray jsonArray = dataObjt.getJSONArray("List");
									if (jsonArray.length() > 0) {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject objt = (JSONObject) jsonArray.get(i);
											RedPacketInfo info = new RedPacketInfo();
											info.fromAvatarUrl = objt.getString("Avatar");
											info.toNickName = objt.getString("Nickname");
											info.redPacketAmount = objt.getString("Money");
											info.date = objt.getString("DateTime");
											info.moneyMessage = objt.getString("ProductName");
											info.groupMoneyType = objt.getString("Type");
											info.itemType = 1;
											packetInfos.add(info);
										}
									}
								}
								result.put("head",headInfo);
								result.put("page",pageInfo);
								result.put("list", packetInfos);
							}else{
								// An empty data object is not an error: it yields a "0.00" money
								// string, zero counts, a zero page and an empty list.
								headInfo.totalMoney = "0.00";
								headInfo.totalCount = 0;
                                headInfo.bestCount = 0;
								headInfo.itemType = 0;
								pageInfo.offset = 0;
								pageInfo.length = 0;
								pageInfo.total = 0;
								result.put("head",headInfo);
								result.put("page",pageInfo);
								result.put("list", packetInfos);
							}

							onSuccess(result);
						}else{
							onError(code, "data is null");
						}
					}else{
						onError(code,message);
					}
				}else{
					// An empty top-level object reaches onError with an empty code and an empty
					// message.
					onError("","");
				}

			}catch(Exception e){
				e.printStackTrace();
				onError("", "response parse error: " + e.getMessage());
			}
		}else{
			onError("Response error msg: ", "response is null!");
		}
	}
}
