/*
 * Builds a member's work by drawing the poem text, its picture and a chosen background in one
 * preview view, then uploads that view as a JPEG. onCreate fills the preview from the Intent
 * extras. The choose button starts the photo picker, and onActivityResult stores the returned path
 * and shows it. Submit is refused until backgroundPath is set; otherwise it rasterises the preview
 * and starts an upload whose reply goes to onUploaded. onUploaded sends the synthesis request
 * under TAG_HECHENG with the uploaded URL. handleMsg then reports the result, returning to
 * FragmentAty on status 200.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.AsyncUpImgTask;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ViewBitmapTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员合成: a member lays a poem and its picture on one of the member background photos and
 * synthesises the work. Opened from a picture's poem list (PhotoPoemAdapter) once the server allows
 * the member another synthesis. Extras: tuimg, content, whotu, whoshi, tuid (picture), shiid (poem),
 * myid, hisid (poet), cangtoushi, vip, type, and for several poems zss (each one's diamonds). The
 * background comes from WoDe_vip_photoActivity (choose_pic); the composed work is uploaded and then
 * synthesised (URL_HECHENG_BYVIP).
 */
public class VipChoiceWorksBgAty extends BaseAty implements View.OnClickListener {

    /**
     * Request code for the background picker, matched in onActivityResult.
     */
    private static final int CHOOSE_BG = 0x31;
    /**
     * Tag given to getData for the synthesis request. handleMsg treats a message with any other
     * what as a failure.
     */
    private static final int TAG_HECHENG = 0x32;
    /**
     * The view rasterised into the uploaded image, so whatever it shows at submit time becomes the
     * work. contentText is protected because VipChoiceWorksBgMultipleAty sets its typeface.
     */
    protected View preview;
    protected TextView contentText;
    private ImageView background;
    /**
     * Set only by a successful picker result. Null means no background has been chosen, and submit
     * then shows a toast instead.
     */
    private String backgroundPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_choice_works_bg);
        Intent intent = getIntent();
        preview = findViewById(R.id.vip_bg_preview);
        background = (ImageView) findViewById(R.id.vip_bg_img);
        contentText = (TextView) findViewById(R.id.vip_bg_content);
        contentText.setText(intent.getStringExtra("content"));
        ((TextView) findViewById(R.id.vip_bg_author)).setText(
                getString(R.string.vip_bg_author, intent.getStringExtra("whoshi"), intent.getStringExtra("whotu")));
        String picture = intent.getStringExtra("tuimg");
        if (!TextUtils.isEmpty(picture)) {
            // A value starting with "http" (which includes https) is loaded as is. Any other value
            // is treated as relative and prefixed with URL_BASE.
            Glide.with(this).load(picture.startsWith("http") ? picture : Constant.URL_BASE + picture)
                    .into((ImageView) findViewById(R.id.vip_bg_pic));
        }
        findViewById(R.id.imgReturn).setOnClickListener(this);
        findViewById(R.id.vip_bg_choose).setOnClickListener(this);
        findViewById(R.id.vip_bg_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.vip_bg_choose:
                startActivityForResult(new Intent(this, WoDe_vip_photoActivity.class).putExtra("choose_pic", true), CHOOSE_BG);
                break;
            case R.id.vip_bg_submit:
                if (backgroundPath == null) {
                    ToastTools.showToast(this, getString(R.string.vip_bg_choose_first));
                    return;
                }
                ByteArrayOutputStream image = new ByteArrayOutputStream();
                // The preview is drawn to a bitmap and compressed to JPEG at quality 90 into
                // memory. The upload task gets these bytes rather than a file.
                ViewBitmapTools.getBitmap(preview).compress(Bitmap.CompressFormat.JPEG, 90, image);
                // The ".jpg" extension matches the JPEG compression above. onUploaded receives the
                // raw reply text.
                new AsyncUpImgTask(this::onUploaded, SharedPrefrenceTools.getToken(this), ".jpg", image,
                        Constant.URL_UPPICTURE).execute();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no "path", keeps the previous background and path.
        if (requestCode == CHOOSE_BG && resultCode == RESULT_OK && data != null && data.getStringExtra("path") != null) {
            backgroundPath = data.getStringExtra("path");
            background.setImageBitmap(BitmapFactory.decodeFile(backgroundPath));
        }
    }

    private void onUploaded(String json) {
        String url = null;
        try {
            // The reply is expected to look like {"data":{"url":...}}. A null reply, invalid JSON
            // or a missing key all leave url null and lead to the no-network toast.
            url = json == null ? null : new JSONObject(json).getJSONObject("data").getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (url == null) {
            ToastTools.showToast(this, getString(R.string.app_request_nonet));
            return;
        }
        Intent intent = getIntent();
        Map<String, Object> map = new HashMap<>();
        // String extras are read with getStringExtra and int extras with getIntExtra, so callers
        // must pass each key with that type. A missing string becomes the text "null"; a missing
        // or wrongly typed int becomes "0".
        map.put("id", String.valueOf(intent.getStringExtra("shiid")));
        map.put("captionid", String.valueOf(intent.getIntExtra("tuid", 0)));
        map.put("idtwo", String.valueOf(intent.getIntExtra("hisid", 0)));
        map.put("cangtoushi", String.valueOf(intent.getIntExtra("cangtoushi", 0)));
        map.put("type", String.valueOf(intent.getStringExtra("type")));
        // zss is sent only when the caller supplied it.
        if (intent.hasExtra("zss")) {
            map.put("zss", intent.getStringExtra("zss"));
        }
        map.put("imageAddress", url);
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        getData("POST", TAG_HECHENG, Constant.URL_HECHENG_BYVIP, map);
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        // A message with any other tag, or an empty reply, is shown as a network failure.
        if (msg.what != TAG_HECHENG || TextUtils.isEmpty(json)) {
            ToastTools.showToast(this, getString(R.string.app_request_nonet));
            return;
        }
        // Status 200 returns to FragmentAty and closes this screen. Any other status shows the
        // server's msg field.
        if (JsonTools.intStatus(this, json) == 200) {
            ToastTools.showToast(this, getString(R.string.hechengsuccess));
            startActivity(new Intent(this, FragmentAty.class));
            finish();
        } else {
            ToastTools.showToast(this, GsonUtil.getJsonFromKey(json, "msg"));
        }
    }
}
