/*
 * Parses a reply into three parts and passes them to notifySuccess in one HashMap under the keys
 * "head", "page" and "list". The header is a RedPacketInfo with sender, greeting, type and totals,
 * the page is a PageInfo with offset and length, and the list holds one RedPacketInfo per
 * recipient. Receivers must use those exact keys and cast each value back. Only code "0000" with a
 * "data" object succeeds. "Info", "Statistics" and "RecipientsGroup" are each optional, and an
 * absent one leaves its part at default values.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PacketDetailHelper extends ObjectRequestHelper<HashMap<String,Object>> {
    public PacketDetailHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("PacketDetailHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");

                    // Created before the code check so the success path can fill them in place;
                    // the error paths never use them.
                    RedPacketInfo headInfo = new RedPacketInfo();
                    PageInfo page = new PageInfo();
                    ArrayList<RedPacketInfo> takenList = new ArrayList<RedPacketInfo>();
                    HashMap<String,Object> allData  = new HashMap<String,Object>();

                    if(code.equals("0000")){
                        if(!response.isNull("data")){
                            JSONObject data = response.getJSONObject("data");
                            // "Status" is read unconditionally, so a "data" object without it
                            // throws and the whole reply fails even if everything else is present.
                            headInfo.status = data.getInt("Status");
                            //处理数据头部的消息点
                            if(!data.isNull("Info")){
                                JSONObject info = data.getJSONObject("Info");
                                headInfo.redPacketId = info.getString("ID");
                                headInfo.redPacketGreeting = info.getString("Message");
                                headInfo.fromUserId = info.getString("SenderDuid");
                                headInfo.toUserId = info.getString("ReceiverDuid");
                                headInfo.fromNickName = info.getString("SenderNickname");
                                headInfo.fromAvatarUrl = info.getString("SenderAvatar");
                                //group red packet
                                headInfo.groupMoneyType = info.getString("Type");

                                if(!info.isNull("Statistics")){
                                    JSONObject statistic = info.getJSONObject("Statistics");
                                    headInfo.takenCount = statistic.getInt("Taken");
                                    headInfo.totalCount = statistic.getInt("Total");
                                    headInfo.redPacketAmount = statistic.getString("Amount");
                                    headInfo.takenMoney = statistic.getString("TakenAmount");
                                    headInfo.myAmount = statistic.getString("MyAmount");
                                    headInfo.timeLength = statistic.getString("TimeLength");
                                }
                                // itemType 0 tags the header entry and each recipient row gets 1,
                                // so the two kinds can be told apart by this field. It is set only
                                // when "Info" is present.
                                headInfo.itemType = 0;
                            }

                            // Offset and Length are copied as given. A missing "List" key, or a
                            // value that is not an array, throws and fails the entire reply.
                            if(!data.isNull("RecipientsGroup")){
                                JSONObject takenInfo = data.getJSONObject("RecipientsGroup");
                                page.offset = takenInfo.getInt("Offset");
                                page.length = takenInfo.getInt("Length");
                                JSONArray takenArr = takenInfo.getJSONArray("List");
                                if(takenArr.length() > 0){
                                    for (int i=0; i < takenArr.length(); i++){
                                        // The cast throws ClassCastException if an element is not
                                        // an object, and the broad catch below reports it like any
                                        // other parse failure.
                                        JSONObject taken = (JSONObject) takenArr.get(i);
                                        RedPacketInfo takenPacket = new RedPacketInfo();
                                        takenPacket.toUserId = taken.getString("UserId");
                                        takenPacket.toNickName = taken.getString("Nickname");
                                        takenPacket.redPacketAmount = taken.getString("Money");
                                        takenPacket.date = taken.getString("DateTime");
                                        takenPacket.toAvatarUrl = taken.getString("Avatar");
                                        takenPacket.isBest = taken.getBoolean("IsMaxAmount");
                                        //group red packet
                                        takenPacket.groupMoneyType = headInfo.groupMoneyType;
                                        takenPacket.itemType = 1;
                                        takenList.add(takenPacket);
                                    }
                                }
                            }

                            allData.put("head",headInfo);
                            allData.put("page",page);
                            allData.put("list",takenList);
                            notifySuccess(allData);
                        }else{
                            // A success code with a missing or null "data" is still reported as an
                            // error, using the server's own code and message.
                            handleError(code,message);
                        }
                    }else{
                        handleError(code,message);
                    }
                }else{
                    handleError("","");
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError("Response parse error: ", String.valueOf(e.getMessage()));
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
