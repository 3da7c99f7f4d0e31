/*
 * Builds GET URLs from a fixed host, a path and query pairs, and the JSON bodies of the two token
 * requests: auth by IM token and auth by sign.
 */
package com.easemob.redpacketsdk.utils;

import android.net.Uri;

import com.easemob.redpacketsdk.bean.TokenData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * URLs of the paged and query calls, and the bodies of the token calls.
 */
public class RedPacketRequestFactory {

    private static final String HOST = "https://redpacket-api.example/";
    private static RedPacketRequestFactory instance;

    public static synchronized RedPacketRequestFactory getInstance() {
        if (instance == null) {
            instance = new RedPacketRequestFactory();
        }
        return instance;
    }

    /**
     * keyValues alternate name and value; an odd last name has no value and is skipped by the loop
     * bound. Uri.Builder encodes each pair, so url("api/x", "k", "a&b") gives HOST +
     * "api/x?k=a%26b".
     */
    private static String url(String path, String... keyValues) {
        Uri.Builder builder = Uri.parse(HOST + path).buildUpon();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.appendQueryParameter(keyValues[i], keyValues[i + 1]);
        }
        return builder.build().toString();
    }

    /** Received packets from offset, length rows. */
    public String getRecordListUrl(int offset, int length) {
        // The paging numbers go in as given. For example, offset 20 and length 10 give
        // ".../received?offset=20&length=10".
        return url("api/hongbao/received", "offset", String.valueOf(offset), "length", String.valueOf(length));
    }

    /** Sent packets from offset, length rows. */
    public String getPacketRecordUrl(int offset, int length) {
        return url("api/hongbao/sent", "offset", String.valueOf(offset), "length", String.valueOf(length));
    }

    public String getBankInfo(String cardNo) {
        return url("api/hongbao/payment/card-bin", "cardNo", cardNo);
    }

    public String getProvinces() {
        return url("api/hongbao/bank/provinces");
    }

    public String getCities(String province) {
        return url("api/hongbao/bank/cities", "province", province);
    }

    /** BankCardInfoPresenter.loadBankBranch passes the bank, province and city codes in this order. */
    public String getBranches(String bank, String province, String city) {
        return url("api/hongbao/bank/branches", "bank", bank, "province", province, "city", city);
    }

    public String getRedPackets(String uid, int page, int pageSize) {
        // Uses page and pageSize, unlike the received and sent lists, which use offset and length;
        // both values go in as given.
        return url("api/hongbao/list", "uid", uid, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    public String getAuthBody(TokenData tokenData) {
        JSONObject body = new JSONObject();
        try {
            // On Android, JSONObject.put with a null value removes the key, so unset fields are
            // left out of the body rather than sent as null.
            body.put("orgName", tokenData.orgName);
            body.put("appName", tokenData.appName);
            body.put("appId", tokenData.appId);
            body.put("userName", tokenData.userName);
            body.put("imUserId", tokenData.imUserId);
            body.put("appUserId", tokenData.appUserId);
            body.put("imToken", tokenData.imToken);
            body.put("timestamp", tokenData.timestamp);
        } catch (JSONException e) {
            // All names here are fixed literals and all values are strings, and the body built so
            // far is returned in any case.
            e.printStackTrace();
        }
        return body.toString();
    }

    public String getSignBody(TokenData tokenData) {
        JSONObject body = new JSONObject();
        try {
            // The sign body carries partner, sign and timestamp in place of the IM fields, plus
            // autoRegister, which the auth body leaves out.
            body.put("partner", tokenData.authPartner);
            body.put("sign", tokenData.authSign);
            body.put("timestamp", tokenData.timestamp);
            body.put("appUserId", tokenData.appUserId);
            body.put("autoRegister", tokenData.autoRegister);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
