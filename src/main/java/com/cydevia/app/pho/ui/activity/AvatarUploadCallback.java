/*
 * Handles the server's reply to an avatar image upload for ChangeInfoAty. On status 200 it stores
 * the uploaded image's URL in the activity's tximg and posts that URL to the avatar endpoint with
 * request code 204, through the activity's getData. Any other status shows a toast saying the
 * avatar upload failed.
 */
package com.cydevia.app.pho.ui.activity;

import android.text.TextUtils;

import com.cydevia.app.pho.ui.beans.UploadBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.AsyncUpImgTask;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

class AvatarUploadCallback implements AsyncUpImgTask.CallbackPic {
    final ChangeInfoAty activity;

    AvatarUploadCallback(ChangeInfoAty changeInfoAty) {
        this.activity=changeInfoAty;
    }

    @Override
    public void success(String result) {
        // An empty or null reply does nothing and shows no toast.
        if (!TextUtils.isEmpty(result)) {
            UploadBean upImg = JsonTools.getStatus(activity, result);
            if (upImg.getStatus() == 200) {
                Map<String, Object> params = new HashMap<>();
                if (SharedPrefrenceTools.getBolLogin(activity)) {
                    params.put("accessToken", SharedPrefrenceTools.getToken(activity));
                } else {//未登录用户
                    // Users who are not logged in send a fixed accessToken in place of a stored
                    // token.
                    params.put("accessToken", "101010101010");
                }
                activity.tximg = upImg.getUrl();
                params.put("imageAddress", upImg.getUrl());
                activity.getData("POST", 204, Constant.URL_TOUXIANG_TWO, params);
            } else {
                ToastTools.showToast(activity, "上传头像失败！");
            }
        }
    }
}
