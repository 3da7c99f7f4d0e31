/*
 * Shows the group's current head, loaded from URL_BASE plus the quntx extra, and on send opens the
 * system picker for an image. The picked content Uri is turned into a file path, a progress dialog
 * is shown, and backHttpTools uploads the file to a URL built from the group id and the logged-in
 * user's id. The result comes back as the broadcast com.createuploadImg.success instead of a
 * callback; the receiver registered in onCreate turns it into a toast and, on status 200, closes
 * the screen.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.im.ui.backHttpTools;

/**
 * Changing a group's head (extras quntx, the head now, and toChatUserIdS, the group's id): a
 * picture picked from the album is uploaded to QUN_XQTOUXIANG through backHttpTools, whose
 * broadcast brings the reply.
 */
public class GroupXGQunTouXiangActivity extends BaseAty implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult, so results of any other request are ignored.
     */
    private static final int PICK = 1;
    private final BroadcastReceiver uploaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply JSON arrives as a string extra; its msg is toasted whether or not the
            // upload worked, and only status "200" finishes the screen.
            String reply = intent.getStringExtra("createtouxiangimgjsonbyxiangce");
            ToastTools.showToast(getApplicationContext(), GsonUtil.getJsonFromKey(reply, "msg"));
            if ("200".equals(GsonUtil.getJsonFromKey(reply, "status"))) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_xg_qun_tou_xiang);
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.chat_quntouxiang);
        findViewById(R.id.imgReturn).setOnClickListener(this);
        findViewById(R.id.txtSend).setOnClickListener(this);
        LoadImage.LoadPic(Constant.URL_BASE + getIntent().getStringExtra("quntx"), (ImageView) findViewById(R.id.qun_img), false);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired; the
        // receiver hears the broadcast only while this screen exists.
        registerReceiver(uploaded, new IntentFilter("com.createuploadImg.success"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(uploaded);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgReturn) {
            finish();
        } else if (v.getId() == R.id.txtSend) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or a missing Uri ends here without any upload.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = path(data.getData());
        if (path == null) {
            return;
        }
        String url = Constant.QUN_XQTOUXIANG + "?gid=" + getIntent().getStringExtra("toChatUserIdS")
                + "&uid=" + JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.chat_shangchuan));
        backHttpTools.creatGroupUploadTouxiangByXiangce(progress, this, url, path);
    }

    /**
     * Asks the media provider for the DATA column of the picked Uri and falls back to the Uri's
     * own path when the query gives no cursor or no row; try-with-resources closes the cursor and
     * skips the close when the cursor is null, and the caller stops if the result is null.
     */
    private String path(Uri picked) {
        try (Cursor cursor = getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : picked.getPath();
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
