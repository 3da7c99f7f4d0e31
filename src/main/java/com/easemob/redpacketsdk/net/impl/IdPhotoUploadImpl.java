/*
 * Implements CaptchaListener to upload two ID photos: verifyCaptcha receives the front and back
 * paths, encodes each one, and posts both through a fresh ReviewHelper whose result goes to the
 * stored callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.ReviewHelper;
import com.easemob.redpacketsdk.service.CaptchaListener;
import com.easemob.redpacketsdk.utils.Base64;
import com.easemob.redpacketsdk.utils.GZipUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份证照片上传
 */
public class IdPhotoUploadImpl implements CaptchaListener {

    private Context context;
    private RPValueCallback<String> callback;

    public IdPhotoUploadImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void verifyCaptcha(String forntPath, String backPath) {
        ReviewHelper helper = new ReviewHelper(context);
        helper.setCallback(callback);
        Map<String, String> map = new HashMap<>();
        // Each path goes through GZipUtil.compress and the result is Base64-encoded; the front
        // photo becomes "pic_1" and the back photo "pic_2".
        String encodedBytes1 = Base64.encode(GZipUtil.compress(forntPath));
        String encodedBytes2 = Base64.encode(GZipUtil.compress(backPath));
        map.put("pic_1", encodedBytes1);
        map.put("pic_2", encodedBytes2);
        helper.requestWithParams("https://rp.service.example/api/hongbao/id-photo", map);
    }
}
