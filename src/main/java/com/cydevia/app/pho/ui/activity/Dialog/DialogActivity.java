/*
 * Displays an image downloaded from the URL in the "tu" extra and lets the user either save it to
 * the photo gallery or hand it back to the calling screen as a file path. onCreate reads the
 * extras, starts an asynchronous Glide load that fills the static bitmap field, then initView
 * wires the buttons. Both button actions first request a storage permission and act only once the
 * load has produced a bitmap. getPath writes that bitmap to disk and sets file, path and fileName,
 * which the confirm action and sharToXiangCe read right after calling it.
 */
package com.cydevia.app.pho.ui.activity.Dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

import org.zackratos.ultimatebar.UltimateBar;

public class DialogActivity extends BaseAty implements View.OnClickListener, Handler.Callback {

    private String mPicUrl;
    private ImageView mIvImg;
    /**
     * Static, but cleared when each screen is created. The buttons act only once it is
     * non-null.
     */
    private static Bitmap bitmap;
    private TextView tv_xiangce;
    private TextView tv_queren;
    private String path;
    private File file;
    private File fils;
    private LinearLayout tem_view_dialog;
    private ImageView dialog_img;
    private String fileName;
    private String type;
    private boolean mChoosePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        Intent intent = getIntent();
        mPicUrl = intent.getStringExtra("tu");
        bitmap = null;
        type = intent.getStringExtra("type");
        mChoosePic = intent.getBooleanExtra("choose_pic", false);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.black_deep));
        mIvImg = (ImageView) findViewById(R.id.iv_dialog);
        Logger.d("mPicUrl = " + mPicUrl);
        // A fresh random signature gives every load its own cache key, so Glide re-fetches the
        // image each time instead of reusing an earlier cached bitmap for the same URL.
        Glide.with(this).load(mPicUrl).asBitmap().signature(new StringSignature(UUID.randomUUID().toString())).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap = resource;
                Logger.d("bitmap w = " + resource.getWidth() + " h = " + resource.getHeight());
                mIvImg.setImageBitmap(bitmap);
            }
        });
        initView();
    }

    private void initView() {
        tv_xiangce =  findViewById(R.id.tv_xiangce);
        tv_queren = (TextView) findViewById(R.id.tv_queren);
        fils = new File("/sdcard/weinixieshi");
        tem_view_dialog = (LinearLayout) findViewById(R.id.tem_view_dialog);
        dialog_img = (ImageView) findViewById(R.id.dialog_img);
        findViewById(R.id.tv_qu).setOnClickListener((v) -> finish());
        TextView tv_xiangce = (TextView) findViewById(R.id.tv_xiangce);
        // With type "Q" only the gallery-save button stays visible; the choose_pic block below
        // runs afterwards, so it wins when both are set.
        if (type != null) {
            if (type.equals("Q")) {
                this.tv_xiangce.setVisibility(View.VISIBLE);
                this.tv_queren.setVisibility(View.GONE);
            }
        }
        if (mChoosePic) {
            tv_xiangce.setVisibility(View.GONE);
            tv_queren.setVisibility(View.VISIBLE);
        }
        // Confirm does nothing unless the screen was opened with choose_pic true.
        tv_queren.setOnClickListener(v -> {
            if (mChoosePic) {
                String[] permission = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
                RequestPermissionUtilKt.requestXXPermission(this, permission, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        // getPath must run before file is read here, because it is what assigns
                        // file for the current image.
                        getPath();
                        Intent intent = new Intent();
                        Logger.d("send path = " + file.getPath());
                        // The caller receives the written file's path as the "path" extra together
                        // with RESULT_OK.
                        intent.putExtra("path", file.getPath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    return null;
                });
            }
        });
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permission = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};
                RequestPermissionUtilKt.requestXXPermission(DialogActivity.this, permission, "分享功能需要使用文件读取权限", () -> {
                    if (bitmap != null) {
                        sharToXiangCe();
                    }
                    return null;
                });
            }
        });
    }

    private void sharToXiangCe() {
        getPath();
        try {
            // Inserts the freshly written file into the media store using fileName as its title; a
            // FileNotFoundException here ends the method with the failure toast and no success
            // message.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            // Asks the media scanner to index the file at its absolute path so the gallery can
            // show it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showText("保存失败");
            return;
        }
        if (bitmap != null) {
            showText("保存图片成功");
        } else {
            showText("保存失败");
        }
    }

    public void getPath() {
        if (bitmap != null) {
            if (!fils.exists()) {
                fils.mkdir();
            }
            // The file is named after the URL's last path segment: "a/b/c.jpg" gives "c.jpg",
            // saved as /sdcard/weinixieshi/c.jpg. Trailing empty pieces are dropped by split, so
            // "a/b/" gives "b".
            String[] split = mPicUrl.split("/");
            fileName = split[split.length - 1];
            path = "/sdcard/weinixieshi/" + fileName;
            file = new File(path);
            try {
                // Opening the stream truncates any file already there, so saving the same name
                // again overwrites it.
                FileOutputStream fos = new FileOutputStream(file);
                // Encodes as JPEG at quality 80 regardless of the source image's format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Logger.d("getPath() ", e);
                e.printStackTrace();
            }
        } else {
            ToastTools.showToast(this, "获取图片失败");
            return;
        }
    }

    private void showText(String m) {
        ToastTools.showToast(this, m);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports the message as not handled.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void handleMsg(Message msg) {

    }

}
